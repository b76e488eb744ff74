/*
 * Lets the user pick people from tabbed lists and invite them into a room. onCreate reads the room
 * id, sex filter, room type and invite flag from the intent. initView then builds one list
 * fragment per tab and links the radio tabs to the pager through positionMap. On confirm, the ids
 * checked in the fragment under the selected tab are sent in one invite request. On success, the
 * sex filter goes back to the caller with the invite-ok result code.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.logger.ILogger;
import com.base.lib.util.BaseTools;
import com.base.lib.util.ResourceHelper;
import com.core.lib.http.model.request.RoomInviteRequest;
import com.core.lib.http.repository.RoomRepository;
import com.core.lib.util.Tools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.adapter.DatingInviteGuestPagerAdapter;
import com.ixdadex.liveblinddate.constant.PluginConstant;
import com.ixdadex.liveblinddate.ui.fragment.InviteGuestListFragment;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatingInviteGuestActivity extends BaseFragmentActivity {
    /**
     * Type codes for the tabs, passed to each InviteGuestListFragment.
     */
    private static final int TYPE_APPLY = 1;//用户申请上麦
    private static final int TYPE_IN_THE_ROOM = 2;//普通房间在线用户
    private static final int TYPE_ACTIVITY = 3;//活动房间在线用户
    private static final int TYPE_FRIENDS = 4;//好友用户

    @BindView(R.id.viewpager)
    HackyViewPager viewPager;
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    @BindView(R.id.rb_in_the_room)
    RadioButton rbInTheRoom;
    @BindView(R.id.line2)
    View rbInTheRoomLine;

    private long roomId;
    private List<InviteGuestListFragment> fragments;
    /**
     * Maps a radio button id to a pager index; getFragments fills it, so it is null until that
     * runs.
     */
    private Map<Integer, Integer> positionMap;
    private int filterSex;//筛选性别
    private int roomType;//房间类型
    private boolean inviteEnable;//是否可以邀请嘉宾

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dating_invite_guest);
        // Views are bound before initView, and initData runs first because getFragments and the
        // tab visibility read roomId, filterSex and roomType.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initView() {
        DatingInviteGuestPagerAdapter pagerAdapter = new DatingInviteGuestPagerAdapter(getSupportFragmentManager(), getFragments());
        // With at most four pages, a limit of 4 keeps every tab's fragment alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        // Room type 1 has no in-room tab, which matches the three-page setup in getFragments.
        rbInTheRoom.setVisibility(roomType == 1 ? View.GONE : View.VISIBLE);
        rbInTheRoomLine.setVisibility(roomType == 1 ? View.GONE : View.VISIBLE);
        // Checking a tab moves the pager; nothing here moves the tabs when the pager changes.
        rgTab.setOnCheckedChangeListener((group, checkedId) -> viewPager.setCurrentItem(positionMap.get(checkedId)));
    }

    private void initData() {
        Intent intent = getIntent();
        roomId = intent.getLongExtra(PluginConstant.KEY_ROOM_ID, 0);
        filterSex = intent.getIntExtra(PluginConstant.KEY_SEX, 0);
        roomType = intent.getIntExtra(PluginConstant.KEY_ROOM_TYPE, 0);
        // Defaults to true when the caller does not pass the flag.
        inviteEnable = intent.getBooleanExtra("inviteEnable", true);

        if (roomId == 0) {
            BaseTools.showToast(ResHelper.getString(R.string.dating_params_error));
            finish();
        }
        ILogger.e("邀请嘉宾：[roomId:" + roomId + ",sex:" + filterSex + ",roomType:" + roomType + "]");
    }

    @SuppressLint("UseSparseArrays")
    public List<InviteGuestListFragment> getFragments() {
        // positionMap is built together with fragments, so the two always agree. For room type 1
        // the tab ids map to 0..2; otherwise rb_in_the_room takes index 1 and the activity and
        // friends tabs shift to 2 and 3.
        if (fragments == null || fragments.isEmpty()) {
            fragments = new ArrayList<>();
            if (roomType == 1) {
                positionMap = new HashMap<>(3);
                positionMap.put(R.id.rb_apply_connect_mike, 0);
                positionMap.put(R.id.rb_activity, 1);
                positionMap.put(R.id.rb_friends, 2);
                fragments.add(InviteGuestListFragment.create(roomId, filterSex, TYPE_APPLY));
                fragments.add(InviteGuestListFragment.create(roomId, filterSex, TYPE_ACTIVITY));
                fragments.add(InviteGuestListFragment.create(roomId, filterSex, TYPE_FRIENDS));
            } else {
                positionMap = new HashMap<>(4);
                positionMap.put(R.id.rb_apply_connect_mike, 0);
                positionMap.put(R.id.rb_in_the_room, 1);
                positionMap.put(R.id.rb_activity, 2);
                positionMap.put(R.id.rb_friends, 3);
                fragments.add(InviteGuestListFragment.create(roomId, filterSex, TYPE_APPLY));
                fragments.add(InviteGuestListFragment.create(roomId, filterSex, TYPE_IN_THE_ROOM));
                fragments.add(InviteGuestListFragment.create(roomId, filterSex, TYPE_ACTIVITY));
                fragments.add(InviteGuestListFragment.create(roomId, filterSex, TYPE_FRIENDS));
            }
        }
        return fragments;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            finish();
        } else if (view.getId() == R.id.tv_confirm) {
            // When inviting is disabled, confirm only shows a notice and closes without setting a
            // result.
            if (inviteEnable) {
                inviteGuest();
            } else {
                Tools.showToast(ResourceHelper.getString(this, R.string.dating_invite_disenable));
                finish();
            }
        }
    }

    private void inviteGuest() {
        // Only the users checked on the selected tab are invited; checks on other tabs are left
        // out.
        InviteGuestListFragment fragment = fragments.get(positionMap.get(rgTab.getCheckedRadioButtonId()));
        ArrayList checkedUserIdList = (ArrayList) fragment.getCheckedUserIdList();
        if (checkedUserIdList == null || checkedUserIdList.isEmpty()) {
            BaseTools.showToast(ResHelper.getString(R.string.dating_invite_empty));
            return;
        }
        // The toast, result and finish run once the server has accepted the invite; an error
        // keeps the screen open.
        RoomRepository.getInstance().invite(new RoomInviteRequest(checkedUserIdList,
                roomId), new ApiObserver<String>() {
            @Override
            public void onNext(String info) {
                BaseTools.showToast(ResHelper.getString(R.string.dating_invite_success));
                Intent intent = new Intent();
                // The caller gets back the sex filter it passed in, along with the invite-ok
                // result code.
                intent.putExtra(PluginConstant.KEY_SEX, filterSex);
                setResult(PluginConstant.RESULT_CODE_INVITE_OK, intent);
                finish();
            }

            @Override
            protected void onErrorResolved(Throwable e, String msg) {
                // On error the server message is shown only if filterError accepts it, and the
                // screen stays open.
                if (ApiResponse.filterError(e, msg)) {
                    BaseTools.showToast(msg);
                }
            }
        });
    }
}
