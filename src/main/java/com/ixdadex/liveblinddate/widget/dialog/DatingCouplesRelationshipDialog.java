/*
 * Lets a user pick, from a paged server list, the partner to lock with a given target user in a
 * room, then passes the pair to the confirm dialog. After setParams supplies the target user and
 * the room, onCreate sets up the list and starts two separate requests. One builds the target's
 * BaseUserView from the profile; the other fills the adapter page by page. Refresh and load-more
 * change the shared page counter before fetching again, and tapping a row keeps one selected user.
 * Confirm orders the pair by the selected user's send flag and passes along this dialog's dismiss.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.util.BaseTools;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.GetSuitUserListRequest;
import com.core.lib.http.model.request.InfoRequest;
import com.core.lib.http.repository.LockRepository;
import com.core.lib.http.repository.RecommendRepository;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.adapter.DatingSettingCouplesRelationshipAdapter;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.widget.irecyclerview.IRecyclerView;

import java.util.ArrayList;

public class DatingCouplesRelationshipDialog extends Dialog {

    @BindView(R.id.recyclerview)
    IRecyclerView iRecyclerView;

    /**
     * Page size: a reply shorter than this turns load-more off.
     */
    private static final int SIZE = 20;
    private int page = 1;
    private long userId, roomId;
    /**
     * targetBaseUserView stays null until the profile request succeeds; checkedBaseUserView is the
     * single ticked row, or null.
     */
    private BaseUserView targetBaseUserView, checkedBaseUserView;
    private DatingSettingCouplesRelationshipAdapter adapter;

    public DatingCouplesRelationshipDialog(@NonNull Context context) {
        super(context);
    }

    public DatingCouplesRelationshipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DatingCouplesRelationshipDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static DatingCouplesRelationshipDialog newInstance(Context context) {
        return new DatingCouplesRelationshipDialog(context, R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dating_setting_couples_relationship);
        ButterKnife.bind(this);
        // initView must run first, because it creates the adapter and the list that the list
        // request's callback uses.
        initView();
        fetchTargetUserInfo();
        fetchMatchUserList();
    }

    private void fetchTargetUserInfo() {
        RecommendRepository.getInstance().info(new InfoRequest(String.valueOf(userId)), new ApiObserver<UserDetail>() {
            @Override
            public void onNext(UserDetail userDetail) {
                // A null profile closes the dialog, and so does a failed request, so the dialog
                // never stays open without its target.
                if (userDetail == null) {
                    dismiss();
                    return;
                }
                // The guid is the userId from setParams. Height comes from the UserMend part of
                // the profile; every other field comes from UserBase.
                targetBaseUserView = new BaseUserView();
                targetBaseUserView.setGuid(userId);
                targetBaseUserView.setNickName(userDetail.getUserBase().getNickName());
                targetBaseUserView.setAge(userDetail.getUserBase().getAge());
                targetBaseUserView.setHeight(userDetail.getUserMend().getHeight());
                targetBaseUserView.setGender(userDetail.getUserBase().getGender());
                targetBaseUserView.setIconUrl(userDetail.getUserBase().getIcon());
                targetBaseUserView.setIconUrlMiddle(userDetail.getUserBase().getIconUrlMiddle());
                targetBaseUserView.setIconUrlMininum(userDetail.getUserBase().getIconUrlMininum());
                targetBaseUserView.setCity(userDetail.getUserBase().getCity());
            }

            @Override
            protected void onErrorResolved(Throwable e, String errorMsg) {
                if (ApiResponse.ApiResponseError.filterError(e, errorMsg)) {
                    BaseTools.showToast(errorMsg);
                }
                dismiss();
            }
        });
    }

    private void fetchMatchUserList() {
        // The page and room values are read when the call is made. With SIZE 20, a reply of 20
        // rows keeps load-more on and a reply of 7 turns it off.
        LockRepository.getInstance().getSuitUserList(new GetSuitUserListRequest(roomId, userId, page, SIZE), new ApiObserver<ArrayList<BaseUserView>>() {
            @Override
            public void onNext(ArrayList<BaseUserView> baseUserViews) {
                iRecyclerView.setRefreshing(false);
                // a full page means more users may follow
                iRecyclerView.setLoadMoreEnabled(baseUserViews.size() >= SIZE);
                // An empty later page keeps the rows already shown; load-more was switched off
                // just above because 0 < 20.
                if (baseUserViews.isEmpty() && page != 1) {
                    return;
                }
                // Page 1, from first load or refresh, replaces the list, even with an empty one,
                // and drops the selection with the old rows; later pages append.
                if (page == 1) {
                    checkedBaseUserView = null;
                    adapter.setList(baseUserViews);
                } else {
                    adapter.append(baseUserViews);
                }
            }

            @Override
            protected void onErrorResolved(Throwable e, String errorMsg) {
                if (ApiResponse.ApiResponseError.filterError(e, errorMsg)) {
                    BaseTools.showToast(errorMsg);
                }
                iRecyclerView.setRefreshing(false);
                // A failed load-more takes its page back, so the next load-more asks for it again.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Must be called before the first show, because onCreate reads both ids to start the requests.
     */
    public DatingCouplesRelationshipDialog setParams(long userId, long roomId) {
        this.userId = userId;
        this.roomId = roomId;
        return this;
    }

    private void initView() {
        adapter = new DatingSettingCouplesRelationshipAdapter(getContext());
        iRecyclerView.setLayoutManagerType(0);
        iRecyclerView.setIAdapter(adapter);
        adapter.setOnItemListener((adapter, view, baseUserView, position) -> {
            // Tapping the current selection does nothing; another user becomes the only ticked
            // row and the whole list redraws.
            if (checkedBaseUserView != baseUserView) {
                if (checkedBaseUserView != null) checkedBaseUserView.setChecked(false);
                baseUserView.setChecked(!baseUserView.isChecked());
                checkedBaseUserView = baseUserView;
                this.adapter.notifyDataSetChanged();
            }
        });
        iRecyclerView.setOnRefreshListener(() -> {
            // Refresh starts over at page 1, so when the reply arrives the selection is dropped
            // and the rows are replaced.
            this.page = 1;
            fetchMatchUserList();
        });
        iRecyclerView.setOnLoadMoreListener(() -> {
            // The counter goes up before the request, so its reply is appended.
            this.page++;
            fetchMatchUserList();
        });
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                if (checkedBaseUserView == null) {
                    BaseTools.showToast(ResHelper.getString(R.string.dating_please_select_user));
                    return;
                }
                // Example: if the ticked user's isSendUser is 1, that user is the sender and the
                // target is the receiver. Any other value makes the target the sender.
                BaseUserView sendBaseUserView = checkedBaseUserView.getIsSendUser() == 1 ? checkedBaseUserView : targetBaseUserView;
                BaseUserView receiveBaseUserView = checkedBaseUserView.getIsSendUser() == 1 ? targetBaseUserView : checkedBaseUserView;
                // this::dismiss goes to the helper along with the room and the ordered pair.
                DatingDialogHelper.showCouplesRelationshipConfirmDialog(getContext(), roomId, sendBaseUserView, receiveBaseUserView, this::dismiss);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // adapter is set only in initView, so the check covers a dialog that is detached before
        // onCreate has run.
        if (adapter != null) {
            adapter.clear();
        }
    }
}
