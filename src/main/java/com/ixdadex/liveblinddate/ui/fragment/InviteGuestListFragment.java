/*
 * Shows one of four paged user lists for a room, filtered by sex, so that users can be picked for
 * an invite; getCheckedUserIdList hands the picked ids to the caller. Type 1, the request list,
 * allows a single choice. Types 2, 3 and 4 (room users, active users, friends) allow many choices
 * and show a select-all row. afterCreate only wires views and listeners; the first load comes from
 * onVisible when the page is shown with no rows, and refresh or load-more change page before
 * calling loadData. Results pass through one of two parseResource overloads: the first keeps
 * load-more on only after a full page, and the second follows the server's hasNextPage.
 */
package com.ixdadex.liveblinddate.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.logger.ILogger;
import com.base.lib.util.BaseTools;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.request.ContactListRequest;
import com.core.lib.http.model.request.RequestListRequest;
import com.core.lib.http.model.request.UserActiveRequest;
import com.core.lib.http.model.request.UserListRequest;
import com.core.lib.http.model.response.ContactListResponse;
import com.core.lib.http.model.response.FriendListResponse;
import com.core.lib.http.model.response.UserActiveListResponse;
import com.core.lib.http.repository.ContactRepository;
import com.core.lib.http.repository.RoomRepository;
import com.core.lib.util.Tools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.adapter.DatingInviteGuestListAdapter;
import com.ixdadex.liveblinddate.constant.PluginConstant;
import com.ixdadex.liveblinddate.router.DatingRouter;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.widget.irecyclerview.IRecyclerView;
import com.qihoo360.replugin.RePlugin;

import java.util.ArrayList;
import java.util.List;

public class InviteGuestListFragment extends BaseFragment {


    /**
     * 申请列表
     */
    private static final int TYPE_APPLY_USER_LIST = 1;
    /**
     * 在房列表
     */
    private static final int TYPE_INROOM_USER_LIST = 2;
    /**
     * 活跃用户列表
     */
    private static final int TYPE_ACTIVE_USER_LIST = 3;

    /**
     * 好友、关注、粉丝
     */
    private static final int TYPE_FRIENDS = 4;

    @BindView(R.id.recyclerview)
    IRecyclerView iRecyclerView;

    /**
     * It is inflated once in afterCreate. After that, its setVisibility acts on the inflated
     * layout.
     */
    private ViewStub emptyDataView;

    /**
     * Mirrors whether every listed row is checked. Each loadData call resets it.
     */
    @BindView(R.id.cb_select_all)
    CheckBox checkBox;

    @BindView(R.id.ll_select_all)
    LinearLayout llSelectAll;

    private DatingInviteGuestListAdapter guestListAdapter;

    private int page = 1;
    private int size = 20;

    /**
     * 列表类型
     * 1：申请上麦
     * 2：在房用户
     * 3：活跃用户
     * 4：好友、关注、粉丝
     */
    private int type;

    private long roomId;

    /**
     * Sent with every list request as the filter.
     */
    private int sex;

    /**
     * Set only by single-choice taps in type 1; multi-choice types leave it null.
     */
    private BaseUserView checkedUser;

    /**
     * Arguments go into a Bundle so that afterCreate can read them back after the fragment is
     * recreated.
     */
    public static InviteGuestListFragment create(long roomId, int sex, int type){
        InviteGuestListFragment fragment = new InviteGuestListFragment();
        Bundle arg = new Bundle();
        arg.putInt(PluginConstant.KEY_SEX, sex);
        arg.putLong(PluginConstant.KEY_ROOM_ID, roomId);
        arg.putInt(PluginConstant.KEY_TYPE, type);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite_guest_list;
    }

    @Override
    protected void onVisible(boolean isVisible) {
        // Loads when the page is shown with no rows yet. Rows already listed keep their checks
        // while the user turns to other tabs; a pull-to-refresh reloads them.
        if (isVisible && guestListAdapter.getItemCount() == 0){
            loadData();
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        emptyDataView = mRootView.findViewById(R.id.vs_empty_data);
        // A stub can be inflated only once, so this happens a single time per view creation.
        emptyDataView.inflate();
        Bundle arg = getArguments();
        if (arg != null){
            type = arg.getInt(PluginConstant.KEY_TYPE);
            sex = arg.getInt(PluginConstant.KEY_SEX);
            roomId = arg.getLong(PluginConstant.KEY_ROOM_ID);
        }
        ILogger.e("邀请嘉宾：[roomId:" + roomId + ",sex:" + sex + ",type:" + type + "]");
        // Only the multi-choice types show the select-all row; type 1 hides it.
        llSelectAll.setVisibility((type == TYPE_ACTIVE_USER_LIST || type == TYPE_FRIENDS || type == TYPE_INROOM_USER_LIST) ? View.VISIBLE : View.GONE);
        guestListAdapter = new DatingInviteGuestListAdapter(getContext());
        iRecyclerView.setRefreshEnabled(true);
        iRecyclerView.setLayoutManagerType(0);
        iRecyclerView.setIAdapter(guestListAdapter);

        // A row whose isOnlive or isLock is 1 cannot be picked and only shows a toast.
        guestListAdapter.setOnItemListener((parent, view, data, position) -> {
            if (data.getIsOnlive() == 1 || data.getIsLock() == 1){
                Tools.showToast(ResHelper.getString(R.string.dating_disable_invite));
            }else{
                // In multi-choice, a tap toggles that row alone and redraws just its position,
                // then the select-all box is synced.
                if (type == TYPE_ACTIVE_USER_LIST || type == TYPE_FRIENDS || type == TYPE_INROOM_USER_LIST){
                    //多选列表
                    data.setChecked(!data.isChecked());
                    guestListAdapter.notifyItemChanged(position);
                    updateSelectAllStatus();
                }else{
                    // Single choice: tapping A checks A, tapping A again clears it, and tapping B
                    // while A is held moves the check to B.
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

        guestListAdapter.setOnChildClickListener((parent, view, data) -> {
            if (data != null){
                // The profile is opened with the plugin's own context from RePlugin rather than
                // the fragment's.
                DatingRouter.userDetail(RePlugin.getPluginContext(), data.getGuid());
            }
        });


        // A pull-to-refresh restarts at page 1, so parseResource replaces the rows and the old
        // choice.
        iRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            loadData();
        });
        // The page is raised before the call; a failure lowers it again in onRequestFailure.
        iRecyclerView.setOnLoadMoreListener(() -> {
            page ++;
            loadData();
        });
    }

    /**
     * Ticks the box only when every row is checked; the first unchecked row unticks it and
     * returns. With 3 rows and 2 checked the box is off, and checking the third turns it on and
     * redraws all rows. A null or empty list leaves the box unchanged.
     */
    private void updateSelectAllStatus(){
        List<BaseUserView> data = guestListAdapter.getDatas();
        if (data != null && !data.isEmpty()){
            for (BaseUserView baseUserView : data) {
                if (!baseUserView.isChecked()){
                    checkBox.setChecked(false);
                    return;
                }
            }
            checkBox.setChecked(true);
            changeCheckedAllStatus(true);
        }
    }

    /**
     * 修改全选状态
     */
    private void changeCheckedAllStatus(boolean checkAll){
        List<BaseUserView> data = guestListAdapter.getDatas();
        for (BaseUserView datum : data) {
            datum.setChecked(checkAll);
        }
        guestListAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ll_select_all})
    public void onClick(View view){
        if (guestListAdapter.getItemCount() == 0){
            return;
        }
        checkBox.setChecked(!checkBox.isChecked());
        changeCheckedAllStatus(checkBox.isChecked());
    }



    private void loadData(){
        // The tick is cleared before each request, including load-more, so it never claims rows it
        // has not counted.
        checkBox.setChecked(false);
        // A type outside 1 to 4 sends no request at all.
        if (type == TYPE_APPLY_USER_LIST){
            getApplyUserList();
        }else if (type == TYPE_INROOM_USER_LIST){
            getRoomUserList();
        }else if (type == TYPE_ACTIVE_USER_LIST){
            getActiveUserList();
        }else if (type == TYPE_FRIENDS){
            getContactList();
        }
    }

    /**
     * 申请上麦列表
     */
    private void getApplyUserList(){
        // The request list is filtered by this fragment's sex value and paged by page and size.
        RoomRepository.getInstance().requestList(new RequestListRequest(roomId, sex, page, size), new ApiObserver<ArrayList<BaseUserView>>() {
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

    /**
     * 房间用户列表
     */
    private void getRoomUserList(){
        // The room user list uses the same filter and paging arguments.
        RoomRepository.getInstance().userList(new UserListRequest(roomId, sex, page, size), new ApiObserver<ArrayList<BaseUserView>>() {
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

    /**
     * 活跃用户
     */
    private void getActiveUserList(){
        RoomRepository.getInstance().userActiveList(new UserActiveRequest(roomId, sex, page, size), new ApiObserver<UserActiveListResponse>() {
            @Override
            public void onNext(UserActiveListResponse value) {
                // Active users come with a hasNextPage flag, so the overload that follows it is
                // used.
                parseResource(value.getUserBaseViewList(), value.isHasNextPage());
            }

            @Override
            protected void onErrorResolved(Throwable e, String errorMsg) {
                onRequestFailure(e, errorMsg);
            }
        });
    }

    /**
     * 关注\粉丝\好友
     */
    private void getContactList(){
        // page and size come first here, and sex is sent last.
        ContactRepository.getInstance().friendList(new ContactListRequest(page, size, 1, sex), new ApiObserver<FriendListResponse>() {
            @Override
            public void onNext(FriendListResponse value) {
                // A null or empty friend list is passed on as null, so the refresh stops and the
                // empty view and load-more follow it as for the other lists.
                if (value.getFriendList() != null && !value.getFriendList().isEmpty()){
                    // Each contact entry is reduced to its base user, so the same adapter rows can
                    // show it.
                    List<BaseUserView> friendList = new ArrayList<>(value.getFriendList().size());
                    for (ContactListResponse contactListResponse : value.getFriendList()){
                        friendList.add(contactListResponse.getBaseUser());
                    }
                    parseResource(friendList, value.isHasNextPage());
                }else{
                    parseResource(null, value.isHasNextPage());
                }
            }

            @Override
            protected void onErrorResolved(Throwable e, String errorMsg) {
                onRequestFailure(e, errorMsg);
            }
        });
    }

    /**
     * Unlike ApplyGuestListFragment, a failure here also shows the server message when filterError
     * returns true. A failed load-more's page is taken back, so the next load-more asks for it again.
     */
    private void onRequestFailure(Throwable e, String errorMsg){
        iRecyclerView.setRefreshing(false);
        if (page > 1){
            page --;
        }
        if (ApiResponse.ApiResponseError.filterError(e, errorMsg)){
            BaseTools.showToast(errorMsg);
        }
    }

    /**
     * Used by the request and room lists, which give no next-page flag. With size 20, a page of 20
     * rows keeps load-more on, while 19 rows or an empty result turn it off.
     */
    private void parseResource(List<BaseUserView> data){
        iRecyclerView.setRefreshing(false);
        if (emptyDataView != null){
            if (page == 1 && (data == null || data.isEmpty())){
                emptyDataView.setVisibility(View.VISIBLE);
            }else{
                emptyDataView.setVisibility(View.GONE);
            }
        }
        if (data != null && !data.isEmpty()){
            iRecyclerView.setLoadMoreEnabled(data.size() >= size);
            if (page == 1){
                checkedUser = null;
                guestListAdapter.setList(data);
            }else{
                guestListAdapter.append(data);
            }
        }else{
            iRecyclerView.setLoadMoreEnabled(false);
            if (page == 1){
                // An empty page 1 empties the list as well.
                checkedUser = null;
                guestListAdapter.clear();
            }
        }
    }

    /**
     * Used by the active-user and friend lists. Load-more follows hasNextPage even when the page
     * came back empty, while the empty view and the page-1 reset behave as in the other overload.
     */
    private void parseResource(List<BaseUserView> data, boolean hasNextPage){
        iRecyclerView.setRefreshing(false);
        iRecyclerView.setLoadMoreEnabled(hasNextPage);
        if (emptyDataView != null){
            if (page == 1 && (data == null || data.isEmpty())){
                emptyDataView.setVisibility(View.VISIBLE);
            }else{
                emptyDataView.setVisibility(View.GONE);
            }
        }
        if (data != null && !data.isEmpty()){
            if (page == 1){
                checkedUser = null;
                guestListAdapter.setList(data);
            }else{
                guestListAdapter.append(data);
            }
        }else if (page == 1){
            checkedUser = null;
            guestListAdapter.clear();
        }
    }

    /**
     * For active users, or whenever no single choice is held, collects the guid of every checked
     * row in list order. Otherwise it returns only checkedUser's guid. Types 2 and 4 never set
     * checkedUser, so their checked rows are collected too. An empty result means nothing was
     * picked.
     */
    public List<Long> getCheckedUserIdList() {
        List<BaseUserView> data = guestListAdapter.getDatas();
        List<Long> ids = new ArrayList<>();
        if (type == TYPE_ACTIVE_USER_LIST || checkedUser == null){
            if (data != null && !data.isEmpty()){
                for (BaseUserView datum : data) {
                    if (datum.isChecked()){
                        ids.add(datum.getGuid());
                        ILogger.e("邀请活跃用户：" + datum.getGuid());
                    }
                }
            }
        }else{
            ids.add(checkedUser.getGuid());
            ILogger.e("非活跃用户：" + checkedUser.getGuid());
        }
        return ids;
    }
}
