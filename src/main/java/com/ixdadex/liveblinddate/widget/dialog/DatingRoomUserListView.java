/*
 * Shows a room's users in a list and opens a user's detail page when a row is tapped. The
 * constructor only inflates and binds. Nothing loads until setParams stores roomId and calls init,
 * which builds the adapter, sets its tap handler and requests the user list from RoomRepository.
 * The response is handed to the adapter, and errors that filterError lets through are shown as a
 * toast.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.util.KeyboardUtils;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.request.UserListRequest;
import com.core.lib.http.repository.RoomRepository;
import com.core.lib.util.Tools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.adapter.DatingRoomUserAdapter;
import com.ixdadex.liveblinddate.router.DatingRouter;
import com.ixdadex.liveblinddate.widget.irecyclerview.IRecyclerView;
import com.qihoo360.replugin.RePlugin;

import java.util.ArrayList;

public class DatingRoomUserListView extends ConstraintLayout {


    /**
     * Bound by ButterKnife in the constructor and cleared by the binding's unbind.
     */
    @BindView(R.id.recyclerview) IRecyclerView recyclerView;

    /**
     * Created in init; the response callback writes into it, so a response can only arrive after
     * init has set it.
     */
    private DatingRoomUserAdapter adapter;
    private long roomId;


    public DatingRoomUserListView(Context context) {
        this(context, null);
    }

    public DatingRoomUserListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatingRoomUserListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing true attaches the inflated children to this view, so the bind below finds the
        // recyclerview id among them.
        LayoutInflater.from(context).inflate(R.layout.dialog_dating_room_user_list, this, true);
        ButterKnife.bind(this);
    }

    private void init() {
        adapter = new DatingRoomUserAdapter(getContext());
        recyclerView.setLayoutManagerType(0);
        recyclerView.setIAdapter(adapter);
        // Each item is a BaseUserView, and its guid selects the user whose page opens.
        adapter.setOnItemListener((groupPosition, view, item, position) -> {
            DatingRouter.userDetail(RePlugin.getPluginContext(), item.getGuid());
        });

        fetchRoomUserListData();

        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Every call rebuilds the adapter and fetches the list again.
     */
    public void setParams(long roomId) {
        this.roomId = roomId;
        init();
    }

    private void fetchRoomUserListData() {
        // roomId is the only argument that varies; the other three are fixed constants.
        RoomRepository.getInstance().userList(new UserListRequest(roomId, 2, 1, 200), new ApiObserver<ArrayList<BaseUserView>>() {
            @Override
            public void onNext(ArrayList<BaseUserView> response) {

               // The response is passed to the adapter as is, with no null or empty check.
               adapter.setList(response);
            }

            protected void onErrorResolved(Throwable e, String errorMsg) {
                if (ApiResponse.ApiResponseError.filterError(e, errorMsg)) {
                    Tools.showToast(errorMsg);
                }
            }
        });

    }

}
