/*
 * Shows a paged list of users in a room and lets the user act on it, as chosen by the type passed
 * to create. Types 0 and 1 load the room's request list, and types 2 and 3 load the room's user
 * list. afterCreate reads the arguments, sets the title and confirm button, wires the adapter and
 * listeners, and loads page 1. Refresh sets page to 1 and load-more raises it; both go through
 * loadData into parseResource or onRequestFailure. Types 0 and 2 keep one selected user in
 * checkedUser for the confirm button to invite, and type 1's confirm sends a request for the room;
 * both close the hosting activity whether the call succeeds or fails.
 */
package com.ixdadex.liveblinddate.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.util.BaseTools;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.request.RequestListRequest;
import com.core.lib.http.model.request.RoomInviteRequest;
import com.core.lib.http.model.request.RoomRequest;
import com.core.lib.http.model.request.UserListRequest;
import com.core.lib.http.repository.RoomRepository;
import com.core.lib.util.Tools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.adapter.DatingInviteGuestListAdapter;
import com.ixdadex.liveblinddate.constant.PluginConstant;
import com.ixdadex.liveblinddate.router.DatingRouter;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.widget.irecyclerview.IRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ApplyGuestListFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.recyclerview)
    IRecyclerView iRecyclerView;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * It is inflated once in afterCreate. After that, the stub's setVisibility acts on the
     * inflated layout, which is what parseResource relies on.
     */
    private ViewStub vsEmptyData;

    /**
     * 0 => 邀请嘉宾列表
     * 1 => 申请嘉宾列表
     * 2 => 邀请约会列表
     * 3 => 房间用户列表
     */
    private int type;

    /**
     * Every list, invite and request call is sent for this room.
     */
    private long roomId;

    private DatingInviteGuestListAdapter guestListAdapter;

    /**
     * 1-based page of the next request. Refresh, load-more and a failed load-more all change it
     * before or after a call.
     */
    private int page = 1;
    /**
     * Rows per request. parseResource also uses it to decide whether a further page may exist.
     */
    private int size = 20;

    /**
     * Selected user for types 0 and 2. At most one row is checked at a time, and a reload of page
     * 1 drops it.
     */
    private BaseUserView checkedUser;

    /**
     * The values travel in the arguments Bundle, so afterCreate reads them back even when the
     * fragment is recreated.
     */
    public static ApplyGuestListFragment create(long roomId, int type){
        ApplyGuestListFragment fragment = new ApplyGuestListFragment();
        Bundle args = new Bundle();
        args.putLong(PluginConstant.KEY_ROOM_ID, roomId);
        args.putInt(PluginConstant.KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_guest_list;
    }

    /**
     * Nothing is done here; the first load is started at the end of afterCreate instead.
     */
    @Override
    protected void onVisible(boolean isVisible) {

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        vsEmptyData = mRootView.findViewById(R.id.vs_empty_data);
        // A ViewStub can be inflated only once, so this runs a single time per view creation.
        vsEmptyData.inflate();
        Bundle arg = getArguments();
        // Without arguments, type stays 0 and roomId stays 0.
        if (arg != null){
            type = arg.getInt(PluginConstant.KEY_TYPE);
            roomId = arg.getLong(PluginConstant.KEY_ROOM_ID);
        }
        // Types 0 and 1 share the waiting-user title, and types 2 and 3 share the room-user title.
        tvTitle.setText((type == 0 || type == 1) ?
                ResHelper.getString(R.string.dating_waiting_user) : ResHelper.getString(R.string.dating_room_user));
        if (type == 0){
            btnConfirm.setText(ResHelper.getString(R.string.dating_invite_apply_user));
        }else if (type == 1){
            btnConfirm.setText(ResHelper.getString(R.string.dating_free_apply));
        }else if (type == 2){
            btnConfirm.setText(ResHelper.getString(R.string.dating_invite_dating));
        }else if (type == 3){
            // Type 3 only browses users, and the confirm listener below has no branch for it
            // either.
            btnConfirm.setVisibility(View.GONE);
        }
        // The adapter also receives type, so each list can lay its rows out differently.
        guestListAdapter = new DatingInviteGuestListAdapter(getContext(), type);
        iRecyclerView.setRefreshEnabled(true);
        iRecyclerView.setLayoutManagerType(0);
        iRecyclerView.setIAdapter(guestListAdapter);

        // Types 1 and 3 open the tapped user's profile. Types 0 and 2 select instead, refusing
        // users whose isOnlive is 1.
        guestListAdapter.setOnItemListener((group, view, data, position) -> {
            if (type == 1 || type == 3){
                //申请嘉宾列表 和 房间用户列表
                if (data != null){

                    DatingRouter.userDetail(mContext, data.getGuid());
                }
            }else{
                if (data.getIsOnlive() == 1){
                    Tools.showToast(ResHelper.getString(R.string.dating_disable_invite));
                }else{
                    // Tapping A selects A. Tapping A again unchecks it and clears checkedUser.
                    // Tapping B while A is selected unchecks A and checks B, so at most one row is
                    // ever checked.
                    if (checkedUser == null){
                        data.setChecked(true);
                        checkedUser = data;
                        guestListAdapter.notifyDataSetChanged();
                    }else{
                        if (checkedUser == data){
                            data.setChecked(!data.isChecked());
                            if (!data.isChecked()){
                                checkedUser = null;
                            }
                        }else{
                            checkedUser.setChecked(false);
                            data.setChecked(true);
                            checkedUser = data;
                        }
                        guestListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // A tap on a child view inside a row opens that user's profile in every type.
        guestListAdapter.setOnChildClickListener((parent, view, data) -> {
            if (data != null){
                DatingRouter.userDetail(mContext, data.getGuid());
            }
        });

        // A pull-to-refresh starts over at page 1, and parseResource then replaces the rows.
        iRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            loadData();
        });
        // The page is raised before the call; if the call fails, onRequestFailure takes it back.
        iRecyclerView.setOnLoadMoreListener(() -> {
            page ++;
            loadData();
        });
        btnConfirm.setOnClickListener(v -> {
            // Inviting needs a selected user, so an empty choice only shows a toast and sends
            // nothing.
            if (type == 0 || type == 2){
                if (checkedUser == null){
                    Tools.showToast(ResHelper.getString(R.string.dating_invite_empty));
                    return;
                }
                inviteGuest();
            }else if (type == 1){
                applyDating();
            }
        });
        // Cancel closes the whole hosting activity, not just this fragment.
        tvCancel.setOnClickListener(v -> finish());
        loadData();
    }

    /**
     * Sends a one-element guid list for checkedUser, which the confirm listener has already
     * checked is not null. On failure, the toast appears only when filterError returns true, and
     * the activity closes in both outcomes.
     */
    private void inviteGuest(){
        ArrayList<Long> guids = new ArrayList<>(1);
        guids.add(checkedUser.getGuid());
        RoomRepository.getInstance().invite(new RoomInviteRequest(guids, roomId), new ApiObserver<String>() {
            @Override
            public void onNext(String value) {
                BaseTools.showToast(ResHelper.getString(R.string.dating_invite_success));
                finish();
            }

            @Override
            protected void onErrorResolved(Throwable e, String errorMsg) {
                if (ApiResponse.filterError(e, errorMsg)){
                    BaseTools.showToast(errorMsg);
                }
                finish();
            }
        });
    }

    /**
     * getActivity returns null once the fragment is detached, so a late network callback does
     * nothing then.
     */
    private void finish(){
        FragmentActivity activity = getActivity();
        if (activity != null){
            activity.finish();
        }
    }


    /**
     * Sends the room request for this roomId. A toast is shown on success and, when filterError
     * allows it, on error, and the activity then closes.
     */
    private void applyDating(){
        RoomRepository.getInstance().request(new RoomRequest(roomId), new ApiObserver<String>() {
            @Override
            public void onNext(String value) {
                Tools.showToast(ResHelper.getString(R.string.dating_apply_success));
                finish();
            }

            @Override
            protected void onErrorResolved(Throwable e, String errorMsg) {
                if (ApiResponse.filterError(e, errorMsg)){
                    BaseTools.showToast(errorMsg);
                }
                finish();
            }
        });
    }


    /**
     * Types 0 and 1 read the request list; any other type reads the room user list.
     */
    private void loadData(){
        if (type == 0 || type == 1){
            getApplyUserList();
        }else{
            getRoomUserList();
        }
    }

    private void getApplyUserList(){
        // This passes a fixed 2 in the position where InviteGuestListFragment passes its sex
        // value, along with the current page and size.
        RoomRepository.getInstance().requestList(new RequestListRequest(roomId, 2, page, size), new ApiObserver<ArrayList<BaseUserView>>() {
            @Override
            public void onNext(ArrayList<BaseUserView> value) {
                parseResource(value);
            }

            @Override
            protected void onErrorResolved(Throwable e, String errorMsg) {
                onRequestFailure(e, errorMsg);
            }
        });
    }

    private void getRoomUserList(){
        // The same fixed 2 and paging arguments are used for the room user list.
        RoomRepository.getInstance().userList(new UserListRequest(roomId, 2, page, size), new ApiObserver<ArrayList<BaseUserView>>() {
            @Override
            public void onNext(ArrayList<BaseUserView> value) {
                parseResource(value);
            }

            @Override
            protected void onErrorResolved(Throwable e, String errorMsg) {
                onRequestFailure(e, errorMsg);
            }
        });
    }

    private void onRequestFailure(Throwable e, String errorMsg){
        // A failure stops the refresh indicator and takes back a load-more's page, so the next
        // load-more asks for that page again. No message is shown and the list keeps its rows.
        iRecyclerView.setRefreshing(false);
        if (page > 1){
            page --;
        }
    }

    /**
     * With size 20, a full page of 20 keeps load-more on, while 19 rows or an empty result turn it
     * off. The empty view shows only when page 1 returns nothing, and then the rows go too. An
     * empty later page keeps the rows already shown.
     */
    private void parseResource(List<BaseUserView> data){
        iRecyclerView.setRefreshing(false);
        if (vsEmptyData != null){
            // With page 3 and an empty result, the condition fails, so the empty view is hidden
            // and earlier rows stay.
            if (page == 1 && (data == null || data.isEmpty())){
                vsEmptyData.setVisibility(View.VISIBLE);
            }else{
                vsEmptyData.setVisibility(View.GONE);
            }
        }
        if (data != null && !data.isEmpty()){
            iRecyclerView.setLoadMoreEnabled(data.size() >= size);
            if (page == 1){
                // Page 1 brings a fresh set of rows, so the old selection is dropped and the user
                // must pick again before confirming.
                checkedUser = null;
                guestListAdapter.setList(data);
            }else{
                guestListAdapter.append(data);
            }
        }else{
            iRecyclerView.setLoadMoreEnabled(false);
            if (page == 1){
                checkedUser = null;
                guestListAdapter.clear();
            }
        }
    }
}
