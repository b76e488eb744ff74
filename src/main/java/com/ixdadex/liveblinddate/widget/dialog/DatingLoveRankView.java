/*
 * Shows a ranked list of Adore entries for one room and user, with a total-amount explanation
 * above it. The constructor only inflates the layout and binds the views. Nothing loads until
 * setParams stores the title, roomId and userId and calls init. init sets the title, builds the
 * adapter and its tap handler, then asks TradeRepository for the list. The response fills the
 * total text and the adapter only when the list is non-empty, and a tapped row opens that user's
 * detail page through DatingRouter.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.util.BaseTools;
import com.base.lib.util.KeyboardUtils;
import com.core.lib.http.model.Adore;
import com.core.lib.http.model.request.GetAdoreListRequest;
import com.core.lib.http.model.response.GetAdoreListResponse;
import com.core.lib.http.repository.TradeRepository;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.adapter.DatingLoveRankAdapter;
import com.ixdadex.liveblinddate.router.DatingRouter;
import com.ixdadex.liveblinddate.widget.irecyclerview.IRecyclerView;
import com.qihoo360.replugin.RePlugin;

import java.util.ArrayList;

public class DatingLoveRankView extends ConstraintLayout {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_diamond_total)
    TextView tvDiamondTotal;
    @BindView(R.id.recyclerview)
    IRecyclerView recyclerView;

    /**
     * Created in init, so it is null until setParams has run; the response callback writes into
     * it.
     */
    private DatingLoveRankAdapter adapter;
    /**
     * roomId and userId go into the GetAdoreListRequest; both stay 0 until setParams sets them.
     */
    private long roomId;
    private String title;
    private long userId;


    public DatingLoveRankView(Context context) {
        this(context, null);
    }

    public DatingLoveRankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatingLoveRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing true attaches the inflated children to this ConstraintLayout, which the binding
        // below then searches by id.
        LayoutInflater.from(context).inflate(R.layout.dialog_dating_love_rank, this, true);
        // Fills the @BindView fields through DatingLoveRankView_ViewBinding, so it must come after
        // the inflate above.
        ButterKnife.bind(this);
    }

    private void init() {
        // A null or empty title leaves the text set in the layout.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        adapter = new DatingLoveRankAdapter(getContext());
        recyclerView.setLayoutManagerType(0);
        recyclerView.setIAdapter(adapter);
        // Opens the detail page of the tapped row's user by the guid of its user view, with the
        // plugin context as the launch context.
        adapter.setOnItemListener((groupPosition, view, item, position) -> {
            DatingRouter.userDetail(RePlugin.getPluginContext(), item.getUserView().getGuid());
        });

        fetchLoveRankData();

        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Each call runs init again, which builds a new adapter and sends a new request.
     */
    public void setParams(String title, long roomId,long userId) {
        this.title = title;
        this.roomId = roomId;
        this.userId = userId;
        init();
    }

    private void fetchLoveRankData() {
        TradeRepository.getInstance().getAdoreList(new GetAdoreListRequest(roomId, userId), new ApiObserver<GetAdoreListResponse>() {
            @Override
            public void onNext(GetAdoreListResponse response) {
                ArrayList<Adore> adoreList = response.getAdoreList();
                // A null or empty list returns early, so the total text and the adapter keep their
                // previous content.
                if (adoreList == null || adoreList.isEmpty()) {
                    return;
                }
                String explain = response.getReceiveAmountExplain();
                tvDiamondTotal.setText(explain);
                adapter.setList(adoreList);
            }

            // A toast appears only for errors that filterError lets through.
            protected void onErrorResolved(Throwable e, String errorMsg) {
                if (ApiResponse.ApiResponseError.filterError(e, errorMsg)) {
                    BaseTools.showToast(errorMsg);
                }
            }
        });

    }

}
