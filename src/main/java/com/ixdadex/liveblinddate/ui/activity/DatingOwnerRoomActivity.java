/*
 * Runs the host side of a live dating room with three video seats: a matchmaker window and one
 * male and one female guest window. initView wires the message list, the seat windows, the toolbar
 * and the bottom bar. Their listeners, and methods called from the room callback, seat and remove
 * guests, refresh love rank lists and update apply counts. Each change to a seat or a mute state
 * calls sendLiveSeiInfo, which rebuilds the stream compositing regions and a JSON SEI payload and
 * passes them to TTTHelper. That only happens while the user role is 1, a compositing layout
 * exists and pushing has not been stopped.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.logger.ILogger;
import com.base.lib.util.BaseTools;
import com.base.lib.util.FileUtils;
import com.core.lib.MyApplication;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.Message;
import com.core.lib.http.model.Room;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.ForceOfflineRequest;
import com.core.lib.http.model.request.GetAdoreListRequest;
import com.core.lib.http.model.request.InfoRequest;
import com.core.lib.http.model.request.RoomGetRequest;
import com.core.lib.http.model.request.SendTextRequest;
import com.core.lib.http.model.response.GetAdoreListResponse;
import com.core.lib.http.repository.MessageRepository;
import com.core.lib.http.repository.RecommendRepository;
import com.core.lib.http.repository.RoomRepository;
import com.core.lib.http.repository.TradeRepository;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.adapter.DatingMessageAdapter;
import com.ixdadex.liveblinddate.constant.PluginConstant;
import com.ixdadex.liveblinddate.model.CdnSei;
import com.ixdadex.liveblinddate.router.DatingRouter;
import com.ixdadex.liveblinddate.util.DatingHelper;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.util.TTTHelper;
import com.ixdadex.liveblinddate.widget.FullChannelNoticeLayout;
import com.ixdadex.liveblinddate.widget.GiftMessageShowLayout;
import com.ixdadex.liveblinddate.widget.LiveBottomLayout;
import com.ixdadex.liveblinddate.widget.LiveToolbarLayout;
import com.ixdadex.liveblinddate.widget.RemoteWindow;
import com.ixdadex.liveblinddate.widget.SVGAnimationView;
import com.ixdadex.liveblinddate.widget.VipEnterMessageShowLayout;
import com.ixdadex.liveblinddate.widget.VipRoomBottomView;
import com.ixdadex.liveblinddate.widget.dialog.CustomDialogCallback;
import com.ixdadex.liveblinddate.widget.dialog.DatingDialogHelper;
import com.ixdadex.liveblinddate.widget.irecyclerview.IRecyclerView;
import com.qihoo360.replugin.RePlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns off Android lint's unused-return-value check for the whole class. Many repository calls
 * here return values that are never read.
 */
@SuppressLint("CheckResult")
public class DatingOwnerRoomActivity extends BaseDatingRoomActivity {

    /**
     * ButterKnife binds these fields from the layout given by getContentViewLayoutId. They stay
     * null until binding has run, so initView and every callback below rely on that having
     * happened first.
     */
    @BindView(R.id.ctl_root)
    ConstraintLayout ctlRoot;
    @BindView(R.id.recyclerview)
    IRecyclerView iRecyclerView;
    @BindView(R.id.live_toolbar)
    LiveToolbarLayout liveToolbarLayout;
    /**
     * The matchmaker window fills region slot 0 of the compositing layout. The male window fills
     * slot 1 and the female window slot 2, as set in sendLiveSeiInfo.
     */
    @BindView(R.id.rw_matchmaker)
    RemoteWindow rwMatchmaker;
    @BindView(R.id.rw_male_guest)
    RemoteWindow rwMaleGuest;
    /**
     * Shows either the male apply count alone or apply and total together, depending on mRoomType
     * (see refreshApplyDatingUserNum). Tapping it opens the male guest invite screen.
     */
    @BindView(R.id.tv_male_apply_and_total_num)
    TextView tvMaleApplyAndTotalNum;
    @BindView(R.id.rw_female_guest)
    RemoteWindow rwFemaleGuest;
    @BindView(R.id.tv_female_apply_and_total_num)
    TextView tvFemaleApplyAndTotalNum;
    @BindView(R.id.svga_view)
    SVGAnimationView svgAnimationView;
    @BindView(R.id.svga_full_view)
    SVGAnimationView svgFullScreenAnimationView;
    @BindView(R.id.gift_show_layout)
    GiftMessageShowLayout giftShowLayout;
    @BindView(R.id.vip_enter_show_layout)
    VipEnterMessageShowLayout vipEnterMessageShowLayout;
    @BindView(R.id.lbl_bottom)
    LiveBottomLayout liveBottomLayout;
    @BindView(R.id.auth_lovers_notice)
    FullChannelNoticeLayout fullChannelNoticeLayout;
    /**
     * Indicator for unseen room messages. It is hidden when the list is scrolled to the bottom or
     * when the indicator is tapped.
     */
    @BindView(R.id.tv_has_new_room_msg)
    TextView tvHasNewRoomMsg;
    @BindView(R.id.ll_vip_view)
    VipRoomBottomView vipRoomBottomView;
    @BindView(R.id.fl_vip_chat)
    FrameLayout flVipChat;
    DatingMessageAdapter messageAdapter;//房间消息
    /**
     * Cleared each time a female guest takes her seat, just before effectiveDatingMonitor starts
     * for her, so entries from an earlier guest do not carry over.
     */
    public Map<Long, Boolean> effectiveDatingMap = new HashMap<>();
    /**
     * Starts true and is recomputed on every scroll event. It is true only when the message list
     * cannot scroll further down.
     */
    boolean msgIsScrolledLastPosition = true;//房间消息当前是否为最后一条消息

    /**
     * Gives the base class the callback built in the ownerRoomCallback field initializer, which is
     * constructed with this activity.
     */
    @NonNull
    @Override
    protected AbstractDatingRoomCallback getDatingRoomCallback() {
        return ownerRoomCallback;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the private message state is refreshed after
        // the user comes back from another screen.
        ownerRoomCallback.refreshPrivateMessageStatus();
    }

    /**
     * 主播断线时间到，提示退出房间
     */
    final void showOfflineDialog() {
        // Only the right button does anything: it closes the dialog and then leaves the room. The
        // left button callback is empty.
        DatingDialogHelper.showBlindDateSingleBtnDialog(this, ResHelper.getString(R.string.dating_hint),
                R.drawable.shape_ring_exit_room, ResHelper.getString(R.string.dating_host_offline),
                new CustomDialogCallback() {
                    @Override
                    public void onLeftButtonClick(Dialog dialog) {

                    }

                    @Override
                    public void onRightButtonClick(Dialog dialog) {
                        dialog.dismiss();
                        exitRoom();
                    }
                });
    }

    /**
     * 相亲视角，用户第一帧解析完成可以显示视频
     *
     * @param uid 用户 ID
     */
    final void hideVideoCover(long uid) {
        //红娘端
        if (rwMatchmaker.isTheSameUserShow(uid)) {
            // The windows are checked in this order: matchmaker, male, female. Each match returns
            // early, so only the first window showing the uid loses its cover. A uid shown in no
            // window changes nothing.
            rwMatchmaker.hideVideoCover();
            ILogger.e("红娘端[" + uid + "]视频流第一帧解析完成，显示视频...");
            return;
        }

        //男嘉宾
        if (rwMaleGuest.isTheSameUserShow(uid)) {
            rwMaleGuest.hideVideoCover();
            ILogger.e("男嘉宾端[" + uid + "]视频流第一帧解析完成，显示视频...");
            return;
        }

        //女嘉宾
        if (rwFemaleGuest.isTheSameUserShow(uid)) {
            rwFemaleGuest.hideVideoCover();
            ILogger.e("女嘉宾端[" + uid + "]视频流第一帧解析完成，显示视频...");
        }
    }

    //相亲房群聊房间消息回调
    private final AbstractDatingRoomCallback ownerRoomCallback = new OwnerRoomCallback(this);

    @Override
    public void initView() {
        // The background is set before the list and windows are configured. It is only applied
        // when a cached image file already exists.
        initLiveRoomMaterial();//动态设置素材
        messageAdapter = new DatingMessageAdapter(this);
        iRecyclerView.setLayoutManagerType(0);
        iRecyclerView.setAdapter(messageAdapter);
        // Refresh and load-more are both turned off, so the list only changes when the adapter
        // receives new messages.
        iRecyclerView.setRefreshEnabled(false);
        iRecyclerView.setLoadMoreEnabled(false);
        iRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the last item is fully in view. At that
                // point the user is at the bottom and the new-message indicator is no longer
                // needed.
                msgIsScrolledLastPosition = !iRecyclerView.canScrollVertically(1);//true：最后一条消息
                if (msgIsScrolledLastPosition) {
                    tvHasNewRoomMsg.setVisibility(View.GONE);
                }
            }
        });

        // Tapping a message opens the sender's user card through a method reference.
        messageAdapter.setListener(this::showUserDetailCardDialog);
        // Only the matchmaker window gets true as the second argument. The last arguments 0, 1 and
        // 2 follow the same order as the region slots filled in sendLiveSeiInfo.
        rwMatchmaker.initBindRole(1, true, null, 0);
        rwMaleGuest.initBindRole(1, false, null, 1);
        rwFemaleGuest.initBindRole(1, false, null, 2);

        rwMatchmaker.setListener(new RemoteWindow.SimpleListener() {

            @Override
            public void onMuteStatusChange() {
                // A mute change changes what viewers should render, so the SEI layout is sent
                // again.
                sendLiveSeiInfo();
            }

            @Override
            public void onShowUserDetailClick(UserDetail userDetail) {
                showUserDetailCardDialog(userDetail.getUserBase().getGuid());
            }

            @Override
            public void onShowGiftClick(UserDetail userDetail) {
                // The gift receiver id comes from mCurrentUserId, the activity's own user. The
                // nickname and avatar come from the window's userDetail. These base-class fields
                // are set before the gift dialog opens.
                mReceiveGiftUserId = mCurrentUserId;
                mReceiveGiftUserNickname = userDetail.getUserBase().getNickName();
                mReceiveGiftUserAvatar = userDetail.getUserBase().getIconUrlMininum();
                LogMonitoringUtil.getInstance().onEvent("hostGift");
                showGiveGiftDialog(mCurrentUserId, userDetail.getUserBase().getNickName(), userDetail.getUserBase().getIconUrlMininum());
            }

            @Override
            public void onShowLoveRankClick(UserDetail userDetail) {
                // The love rank shown for the matchmaker seat always uses mCurrentUserId, not the
                // guid in userDetail.
                DatingDialogHelper.showLoveRankDialog(DatingOwnerRoomActivity.this, getLoveRankTitle(userDetail), mRoomId, mCurrentUserId);
            }

            @Override
            public void onGiveRoseClick(long userId, int num) {
                LogMonitoringUtil.getInstance().onEvent("bottomRose");
                DatingHelper.getInstance().giveGift(mContext, userId, mRoomId, PluginConstant.GIFT_ID_ROSE, num);
            }
        });
        // The constructor argument is the gender for that seat: 0 for male, 1 for female. It
        // decides which window a removal acts on and which event names get logged.
        rwMaleGuest.setListener(new RemoteViewListener(0));
        rwFemaleGuest.setListener(new RemoteViewListener(1));
        // Posted to the decor view so it runs on a later main-thread pass, after the window
        // exists. On notch screens it adds 15dp to the toolbar's top margin. Any exception is
        // printed and swallowed so the rest of setup is not affected.
        getWindow().getDecorView().post(() -> {
            try {
                //异形屏
                if (ImmersionBar.hasNotchScreen(this)) {
                    if (liveToolbarLayout != null) {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) liveToolbarLayout.getLayoutParams();
                        if (params != null) {
                            params.topMargin += Tools.dp2px(15.0F);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        liveToolbarLayout.setCallback(new LiveToolbarLayout.Callback() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onRoomUserClick(BaseUserView baseUserView) {
                showUserDetailCardDialog(baseUserView.getGuid());
            }

            @Override
            public void onRoomUserMoreClick() {
                showRoomUserListDialog();
            }

            @Override
            public void onRefreshRoomUser() {
                // When the toolbar asks for a room user refresh, the male and female apply counts
                // are fetched again from the server.
                refreshApplyDatingUserNum();
            }
        });
        liveBottomLayout.configMenu(true, true, false, false, false);
        liveBottomLayout.bindUserInfo(mCurrentUserId);
        liveBottomLayout.setListener(liveBottomListener);
        // The full-screen looping animation is started last, after all views and listeners are in
        // place.
        initFullScreenAnimation();
    }

    /**
     * 初始化素材
     */
    private void initLiveRoomMaterial() {
        // The local file name is taken from the configured background address and looked up in the
        // disk cache directory. If the file is missing, the layout's own background stays as it
        // is.
        String liveRoomBackground = Tools.getConfig().getLiveRoomBackground();
        String path = FileUtils.getDiskCacheDir(MyApplication.getInstance()).getAbsolutePath();
        File localFile = new File(path, FileUtils.getFileName(liveRoomBackground));
        if (localFile.exists()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // 设置位图的颜色显示优化方式 (根据实际情况再进行优化，如果对色彩没有要求使用RGB_565更好)
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath(), opts);
            ctlRoot.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    }

    /**
     * 初始化全屏动画素材
     */
    private void initFullScreenAnimation() {
        //优先使用本地缓存的svga
        String liveRoomFullScreenSvga = Tools.getConfig().getLiveRoomFullScreenSvga();
        // An empty config value skips the animation entirely. Otherwise the cached copy is used if
        // it exists, and the configured value is passed as is if it does not.
        if (!TextUtils.isEmpty(liveRoomFullScreenSvga)) {
            String cacheDir = FileUtils.getDiskCacheDir(MyApplication.getInstance()).getAbsolutePath();
            final String cacheSvgaPath = cacheDir + File.separator + FileUtils.getFileName(liveRoomFullScreenSvga);
            final File cacheSvgaFile = new File(cacheSvgaPath);
            String path = liveRoomFullScreenSvga;
            if (cacheSvgaFile.exists()) {
                path = cacheSvgaFile.getAbsolutePath();
            }
            // Looping is turned on before the SVGA is added, so the animation repeats from its
            // first run.
            svgFullScreenAnimationView.setLoop(true);
            svgFullScreenAnimationView.addSVGA(path);
        }
    }

    /**
     * A user in the matchmaker window gets format1 when gender is 0 and format2 for any other
     * gender. A guest gets format3 whatever the gender. Each format is filled with the nickname.
     */
    private String getLoveRankTitle(UserDetail userDetail) {
        String loveRankTitle;
        if (rwMatchmaker.isTheSameUserShow(userDetail.getUserBase().getGuid())) {//主播
            if (userDetail.getUserBase().getGender() == 0) {//男
                loveRankTitle = ResHelper.format(R.string.dating_love_rank_title_format1, userDetail.getUserBase().getNickName());
            } else {//女
                loveRankTitle = ResHelper.format(R.string.dating_love_rank_title_format2, userDetail.getUserBase().getNickName());
            }
        } else {//嘉宾
            loveRankTitle = ResHelper.format(R.string.dating_love_rank_title_format3, userDetail.getUserBase().getNickName());
        }
        return loveRankTitle;
    }

    /**
     * Handles the bottom bar buttons. The close callback does nothing here.
     */
    private LiveBottomLayout.Listener liveBottomListener = new LiveBottomLayout.Listener() {
        @Override
        public void onCloseClick() {
        }

        @Override
        public void onSendMessageClick() {
            showSendMessageInputDialog(null);
        }

        @Override
        public void onShareClick() {
            DatingDialogHelper.showShareAppDialog(DatingOwnerRoomActivity.this);
        }

        @Override
        public void onChatClick() {
            DatingRouter.chatDialog(RePlugin.getPluginContext());
        }

        @Override
        public void onGiveRoseClick(long targetUserId, String giftId, int giftNum) {
            // A quick gift sends the gift id and count chosen in the bottom bar to the target
            // user, in this room.
            LogMonitoringUtil.getInstance().onEvent("bottomRose");
            DatingHelper.getInstance().giveGift(mContext, targetUserId, mRoomId, giftId, giftNum);
            if (ILogger.DEBUG) {
                ILogger.e("快捷送礼物 | onGiveRoseClick：" + targetUserId);
            }
        }

        @Override
        public void onGiveGiftClick() {
            // Does nothing unless both the current user and its UserBase are present. In that case
            // the added services dialog opens for the host's own guid.
            if (null != mCurrentUser) {
                UserBase userBase = mCurrentUser.getUserBase();
                if (null != userBase) {
                    LogMonitoringUtil.getInstance().onEvent("bottomGift");
                    DatingRouter.showAddedServicesDialog(mContext, 0, userBase.getGuid(),
                            mRoomId, userBase.getNickName(), userBase.getIconUrlMininum(), false);
                }
            }
        }
    };

    /**
     * 远端窗口操作结果监听器
     */
    private class RemoteViewListener implements RemoteWindow.Listener {

        private int gender;

        //男 = 0，女 = 1
        public RemoteViewListener(int gender) {
            this.gender = gender;
        }

        @Override
        public void onInviteGuestClick() {
            DatingRouter.datingInviteGuest(DatingOwnerRoomActivity.this, mRoomId, mRoomType, gender);
        }

        @Override
        public void onRemoveGuest(long removeUserId) {
            // Gender 0 removes from the male window. Any other value removes from the female
            // window.
            forceOffline(removeUserId, gender == 0 ? rwMaleGuest : rwFemaleGuest);
        }

        @Override
        public void onPerfectInformation(UserDetail userDetail) {
            DatingRouter.perfectGuestInfo(mContext, mRoomId, userDetail.getUserBase().getGuid());
        }

        @Override
        public void onGiveRoseClick(long targetUserId, int num) {
            // The event name is logged before the gift is sent through DatingHelper with this
            // room's id.
            LogMonitoringUtil.getInstance().onEvent("hostGirlRose");
            DatingHelper.getInstance().giveGift(mContext, targetUserId, mRoomId, PluginConstant.GIFT_ID_ROSE, num);
        }

        @Override
        public void onGiveApplauseClick(long targetUserId, int num) {
            LogMonitoringUtil.getInstance().onEvent("hostBoyRose");
            DatingHelper.getInstance().giveGift(mContext, targetUserId, mRoomId, PluginConstant.GIFT_ID_ROSE, num);
        }

        @Override
        public void onSendWeChatIdToGuest(long targetUserId) {
            // The current user is read again from the application, so the WeChat check uses the
            // latest profile. A missing UserBase or an empty WeChat id shows a confirm dialog
            // whose action opens profile editing, and nothing is sent.
            mCurrentUser = MyApplication.getInstance().getCurrentUser();
            UserBase userBase = mCurrentUser.getUserBase();
            if (null == userBase || TextUtils.isEmpty(userBase.getWchat())) {
                ILogger.e(mCurrentUser.toString());
                DatingDialogHelper.showConfirmDialog(DatingOwnerRoomActivity.this,
                        ResHelper.getString(R.string.dating_hint), ResHelper.getString(R.string.dating_no_has_wechat_id),
                        (dialog, which) -> DatingRouter.editCurrentInfo(mContext));
                return;
            }
            SendTextRequest sendTextRequest = new SendTextRequest(String.valueOf(targetUserId), 1);
            MessageRepository.getInstance().sendText(sendTextRequest, new ApiObserver<Message>() {
                @Override
                public void onNext(Message message) {
                    // The toast goes through runOnUiThread so it shows on the main thread,
                    // whatever thread delivers the result. The sent message is then stored in the
                    // local database together with its friend flag.
                    runOnUiThread(() -> Tools.showToast(ResHelper.getString(R.string.dating_send_success)));
                    MyApplication.getInstance().getDatabase().updateMessage(message, sendTextRequest.isFriends());
                }

                @Override
                protected void onErrorResolved(Throwable e, String message) {
                    // An error toast is shown only when filterError accepts the error. Otherwise
                    // the failure is silent.
                    if (ApiResponse.ApiResponseError.filterError(e, message)) {
                        runOnUiThread(() -> Tools.showToast(message));
                    }
                }
            });
        }

        @Override
        public void onShowGiftClick(UserDetail userDetail) {
            // The event name depends on the seat's gender. The receiver id, nickname and avatar
            // are stored in base-class fields before the gift dialog opens for that guest.
            LogMonitoringUtil.getInstance().onEvent(gender == 0 ? "hostBoyGift" : "hostGirlGift");
            mReceiveGiftUserId = userDetail.getUserBase().getGuid();
            mReceiveGiftUserNickname = userDetail.getUserBase().getNickName();
            mReceiveGiftUserAvatar = userDetail.getUserBase().getIconUrlMininum();
            showGiveGiftDialog(userDetail.getUserBase().getGuid(), userDetail.getUserBase().getNickName(), userDetail.getUserBase().getIconUrlMininum());
        }

        @Override
        public void onShowUserDetailClick(UserDetail userDetail) {
            showUserDetailCardDialog(userDetail.getUserBase().getGuid());
        }

        @Override
        public void onShowLoveRankClick(UserDetail userDetail) {
            // Unlike the matchmaker seat, a guest seat's love rank uses the guid of the user shown
            // in that window.
            DatingDialogHelper.showLoveRankDialog(DatingOwnerRoomActivity.this, getLoveRankTitle(userDetail),
                    mRoomId, userDetail.getUserBase().getGuid());
        }

        @Override
        public void onOpenChat(UserDetail userDetail) {
            //进入聊天窗
            DatingRouter.chat(mContext, userDetail.getUserBase().getGuid(), userDetail.getUserBase().getNickName(), userDetail.getUserBase().getIconUrlMiddle());
        }

        /**
         * Adding a buddy and following from a guest window do nothing on the host side.
         */
        @Override
        public void onAddBuddy(UserDetail userDetail) {

        }

        @Override
        public void onFollow(long followUserId) {
        }

        @Override
        public void onMuteStatusChange() {
            // A mute change in a guest window also sends the SEI layout again.
            sendLiveSeiInfo();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity, not taken by a child view, closes the operate menus
        // of all three windows before normal handling goes on.
        rwMatchmaker.dismissOperateMenu();
        rwMaleGuest.dismissOperateMenu();
        rwFemaleGuest.dismissOperateMenu();
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.tv_has_new_room_msg, R.id.tv_male_apply_and_total_num,
            R.id.tv_female_apply_and_total_num, R.id.fl_vip_chat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_male_apply_and_total_num://邀请男嘉宾
                // The last argument is true when that seat is empty, so the invite screen knows
                // whether the seat is free.
                DatingRouter.datingInviteGuest(this, mRoomId, mRoomType, 0, !rwMaleGuest.isShowing());
                break;
            case R.id.tv_female_apply_and_total_num://邀请女嘉宾
                DatingRouter.datingInviteGuest(this, mRoomId, mRoomType, 1, !rwFemaleGuest.isShowing());
                break;
            case R.id.tv_has_new_room_msg://有新消息
                tvHasNewRoomMsg.setVisibility(View.GONE);
                // Jumps to the last message. The indicator is hidden first, because the scroll
                // listener only hides it once the list reaches the bottom.
                iRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                break;
            case R.id.fl_vip_chat:
                DatingRouter.chatDialog(RePlugin.getPluginContext());
                break;
        }
    }

    /**
     * 强制下线
     */
    final void forceOffline(long targetUserId, RemoteWindow remoteWindow) {
        // Success and failure run the same local cleanup: the video view is removed, the user is
        // kicked from the TTT channel when mRoomType is 1, and the SEI layout is sent again. The
        // seat is therefore freed locally even if the server request fails.
        RoomRepository.getInstance().forceOffline(new ForceOfflineRequest(targetUserId, mRoomId), new ApiObserver<String>() {
            @Override
            public void onNext(String result) {
                remoteWindow.removeRemoteVideoView();
                if (1 == mRoomType) {
                    TTTHelper.getInstance().kickChannelUser(targetUserId);
                }
                sendLiveSeiInfo();
            }

            @Override
            protected void onErrorResolved(Throwable e, String errorMsg) {
                // The error toast is shown only when filterError accepts the error. The cleanup
                // below runs either way.
                if (ApiResponse.ApiResponseError.filterError(e, errorMsg)) {
                    BaseTools.showToast(errorMsg);
                }
                remoteWindow.removeRemoteVideoView();
                if (1 == mRoomType) {
                    TTTHelper.getInstance().kickChannelUser(targetUserId);
                }
                sendLiveSeiInfo();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful invite result counts. KEY_SEX defaults to 0, so a result without that
        // extra marks the male window.
        if (PluginConstant.REQUEST_CODE_INVITE == requestCode && PluginConstant.RESULT_CODE_INVITE_OK == resultCode) {
            if (data != null) {
                if (data.getIntExtra(PluginConstant.KEY_SEX, 0) == 0) {
                    //  已经发送过邀请的分局上做标志
                    rwMaleGuest.setInviteClickIntercept();
                } else {
                    rwFemaleGuest.setInviteClickIntercept();
                }
            }
        }
    }

    /**
     * 增加Cdn扩展信息，用于前端渲染
     */
    private boolean pushStop;

    final void sendLiveSeiInfo() {
        // The usual entry point. It sends the current seat layout with a normal, not stopped,
        // status.
        sendLiveSeiInfo(false);
    }

    final void sendLiveSeiInfo(boolean isPushStop) {
        //不是主播直接返回
        if (1 != mUserRole) {
            return;
        }
        if (null == mVideoCompositingLayout) {
            return;
        }
        //已停止推流，直接返回
        if (pushStop) {
            return;
        }
        // The flag is stored before the send, so a call with true still pushes this last layout
        // with the stopped status and then blocks all later sends.
        pushStop = isPushStop;

        //设置主播的位置自己
        //设置管理员的位置,麦位0 -> 主播
        mVideoCompositingLayout.regions[0] = rwMatchmaker.getRegion();
        //麦位1-> 男嘉宾
        mVideoCompositingLayout.regions[1] = rwMaleGuest.getRegion();
        //麦位2-> 女嘉宾
        mVideoCompositingLayout.regions[2] = rwFemaleGuest.getRegion();
        //设置扩展Sei信息
        mVideoCompositingLayout.mExtInfos = createCustomSeiInfo(isPushStop);
        //发起 CDN 推流布局请求
        TTTHelper.getInstance().setVideoCompositingLayout(mVideoCompositingLayout);
        ILogger.e("主播端推流状态[" + (pushStop ? "停止" : "正常")
                + "] -> Cdn扩展SEI信息：\n" + mVideoCompositingLayout.mExtInfos);
    }

    /**
     * 动态生成麦位推流信息
     */
    private String createCustomSeiInfo(boolean pushStop) {
        //主播成员
        CdnSei.Pos matchmakerSeiPos = rwMatchmaker.createPos(mCurrentUser, true);
        CdnSei.Pos femaleGuestPos = rwFemaleGuest.getPos();
        CdnSei.Pos maleGuestPos = rwMaleGuest.getPos();
        CdnSei cdnSei = new CdnSei(pushStop ? -1 : 0);
        List<CdnSei.Pos> posList = new ArrayList<>();
        posList.add(matchmakerSeiPos);
        ILogger.e("主播信息：" + matchmakerSeiPos.toString());
        if (null != femaleGuestPos) {
            posList.add(femaleGuestPos);
            ILogger.e("女嘉宾信息：" + femaleGuestPos.toString());
        }
        if (null != maleGuestPos) {
            posList.add(maleGuestPos);
            ILogger.e("男嘉宾信息：" + maleGuestPos.toString());
        }
        cdnSei.setRoomId(mRoomId);
        cdnSei.setPosList(posList);
        String seiJson = JSONObject.toJSONString(cdnSei);
        ILogger.e("发送SEI：" + seiJson);
        return seiJson;
    }

    /**
     * 检测离线用户身份，并做相应的移除和推流配置更新
     *
     * @param offlineUid 离线用户 ID
     */
    final void checkOfflineUserIdentity(long offlineUid, int reason) {
        //男嘉宾离线
        if (rwMaleGuest.isTheSameUserShow(offlineUid)) {
            // Only the guest windows are checked, male first. A uid that is in neither guest seat
            // changes nothing and sends no SEI update.
            rwMaleGuest.removeRemoteVideoView();
            sendLiveSeiInfo();
            return;
        }

        //女嘉宾离线
        if (rwFemaleGuest.isTheSameUserShow(offlineUid)) {
            rwFemaleGuest.removeRemoteVideoView();
            sendLiveSeiInfo();
        }
    }

    /**
     * 检测上麦用户身份：嘉宾则拉取用户信息并绑定到对应麦位，男女麦位都已占用时踢出该用户；
     * 其他身份只更新推流信息
     */
    final synchronized void checkUserIdentity(long targetUserId, int targetUserRole, boolean kickOut) {
        ILogger.e("checkUserIdentity -> [userId:" + targetUserId + ",identity:" + targetUserRole + ",checkAuthority:" + kickOut + "]");
        //身份为嘉宾
        if (2 == targetUserRole) {
            //男嘉宾和女嘉宾都存在，不允许刷新
            if (rwMaleGuest.isShowing() && rwFemaleGuest.isShowing()) {
                TTTHelper.getInstance().kickChannelUser(targetUserId);
                return;
            }
            setRemoteVideo(targetUserId, kickOut);
        } else {
            sendLiveSeiInfo();
        }
    }

    /**
     * 设置远端
     */
    private void setRemoteVideo(long targetUserId, boolean isCheck) {
        // Looks up the user's details to find their gender and picks the seat from it. A missing
        // UserBase stops here with no SEI resend. For example, with isCheck true, gender 1 and the
        // female seat taken, the user is kicked. With the female seat free, effectiveDatingMap is
        // cleared, the user is seated, monitoring starts, the SEI is sent and the love rank is
        // refreshed.
        RecommendRepository.getInstance().info(new InfoRequest(String.valueOf(targetUserId)), new ApiObserver<UserDetail>() {
            @Override
            public void onNext(UserDetail userDetail) {
                UserBase userBase = userDetail.getUserBase();
                if (null == userBase) {
                    return;
                }
                int gender = userBase.getGender();
                //该性别的麦位已被占用
                if (isCheck && ((gender == 0 && rwMaleGuest.isShowing()) ||
                        (gender == 1 && rwFemaleGuest.isShowing()))) {
                    TTTHelper.getInstance().kickChannelUser(targetUserId);
                    ILogger.e("麦上有" + (gender == 0 ? "男嘉宾" : "女嘉宾")
                            + ",当前用户[" + targetUserId + "]非法加入，踢出房间！");
                    return;
                }
                //进入男窗
                if (0 == gender && !rwMaleGuest.isShowing()) {
                    rwMaleGuest.setRemoteVideo(userDetail);
                    ILogger.e("男嘉宾上麦-> userId：" + userBase.getGuid());
                }
                //进入女窗
                if (1 == gender && !rwFemaleGuest.isShowing()) {
                    effectiveDatingMap.clear();
                    rwFemaleGuest.setRemoteVideo(userDetail);
                    effectiveDatingMonitor(targetUserId);
                    ILogger.e("女嘉宾上麦-> userId：" + userBase.getGuid());
                }
                //更新房间推流配置
                sendLiveSeiInfo();
                //更新爱慕列表
                refreshLoveRankData(targetUserId);
            }

            @Override
            protected void onErrorResolved(Throwable e, String errorMsg) {
                // If the lookup fails, no one is seated and the layout is sent again unchanged.
                sendLiveSeiInfo();
            }
        });
    }

    /**
     * 刷新指定用户爱慕列表
     */
    final void refreshLoveRankData(long targetUid) {
        // Returns unless one of the three windows shows this uid. The windows are checked again
        // when the response arrives, in the order matchmaker, female, male. A seat that changed
        // meanwhile gets no data, and a uid no longer shown is dropped.
        if (!rwMatchmaker.isTheSameUserShow(targetUid)
                && !rwMaleGuest.isTheSameUserShow(targetUid)
                && !rwFemaleGuest.isTheSameUserShow(targetUid)) {
            return;
        }
        //更新爱慕值列表
        TradeRepository.getInstance().getAdoreList(new GetAdoreListRequest(mRoomId, targetUid), new ApiObserver<GetAdoreListResponse>() {
            @Override
            public void onNext(GetAdoreListResponse getAdoreListResponse) {
                ArrayList adoreList = getAdoreListResponse.getAdoreList();
                if (rwMatchmaker.isTheSameUserShow(targetUid)) {
                    rwMatchmaker.setLoveRankData(adoreList);
                } else if (rwFemaleGuest.isTheSameUserShow(targetUid)) {
                    rwFemaleGuest.setLoveRankData(adoreList);
                } else if (rwMaleGuest.isTheSameUserShow(targetUid)) {
                    rwMaleGuest.setLoveRankData(adoreList);
                }
            }

            @Override
            protected void onErrorResolved(Throwable e, String errorMsg) {
                // A failed lookup is logged only in debug builds. The window keeps its earlier
                // list.
                if (ILogger.DEBUG) {
                    ILogger.e("获取用户[" + targetUid + "]爱慕榜失败：" + e.getMessage());
                }
            }
        });
    }

    /**
     * 实时刷新男女相亲申请数量
     */
    public void refreshApplyDatingUserNum() {
        // Reads the room's boy and girl counts. Room type 1 shows only the apply counts. Other
        // types pass apply and then total to the format string, for example 3 and 10 for the male
        // label.
        RoomRepository.getInstance().get(new RoomGetRequest(mRoomId), new ApiObserver<Room>() {
            @Override
            public void onNext(Room room) {
                int maleTotal = room.getBoyNum();
                int femaleTotal = room.getGirlNum();
                int maleApply = room.getBoyRequestNum();
                int femaleApply = room.getGirlRequestNum();
                if (mRoomType == 1) {
                    tvMaleApplyAndTotalNum.setText(String.valueOf(maleApply));
                    tvFemaleApplyAndTotalNum.setText(String.valueOf(femaleApply));
                } else {
                    tvMaleApplyAndTotalNum.setText(ResHelper.format(R.string.dating_apply_and_total_num,
                            maleApply, maleTotal));
                    tvFemaleApplyAndTotalNum.setText(ResHelper.format(R.string.dating_apply_and_total_num,
                            femaleApply, femaleTotal));
                }
                //打印
                ILogger.e("申请相亲的用户数 / 房间内该性别用户总数 -> 男[" + maleApply + "/" + maleTotal + "]");
                ILogger.e("申请相亲的用户数 / 房间内该性别用户总数 -> 女[" + femaleApply + "/" + femaleTotal + "]");
            }

            @Override
            protected void onErrorResolved(Throwable e, String errorMsg) {
                // The error toast is shown only when filterError accepts the error. The labels
                // keep their previous text.
                if (ApiResponse.ApiResponseError.filterError(e, errorMsg)) {
                    //显示出错信息
                    BaseTools.showToast(errorMsg);
                }
            }
        });
    }

    @Override
    public int getContentViewLayoutId() {
        // Layout used for this screen. The @BindView ids above must exist in it.
        return R.layout.activity_dating_owner_room_v2;
    }
}
