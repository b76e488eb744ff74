/*
 * Runs a live blind-date room that shows one of two video surfaces: a real-time window for users
 * on the mic, or a CDN stream player for viewers. switchLiveSource moves between them by joining
 * or leaving the channel, changing mUserRole and starting or stopping the CDN pull. Both surfaces
 * report to shared listeners that open dialogs, mute audio and send gifts. Seat changes on the
 * host side are pushed out as SEI layout data through sendLiveSeiInfo. A weakly held Handler fades
 * out the anti-cheating banner ten seconds after the first successful CDN pull.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.logger.ILogger;
import com.base.lib.util.BaseTools;
import com.base.lib.util.FileUtils;
import com.base.lib.util.NetworkUtils;
import com.base.lib.util.PreferencesTools;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Room;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.GetAdoreListRequest;
import com.core.lib.http.model.request.InfoRequest;
import com.core.lib.http.model.request.RoomGetRequest;
import com.core.lib.http.model.request.VideoLoginRequest;
import com.core.lib.http.model.response.GetAdoreListResponse;
import com.core.lib.http.repository.RecommendRepository;
import com.core.lib.http.repository.RoomRepository;
import com.core.lib.http.repository.TradeRepository;
import com.core.lib.util.DateTimeUtil;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.adapter.DatingMessageAdapter;
import com.ixdadex.liveblinddate.model.CdnSei;
import com.ixdadex.liveblinddate.router.DatingRouter;
import com.ixdadex.liveblinddate.util.DatingHelper;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.util.TTTHelper;
import com.ixdadex.liveblinddate.widget.CDNVideoView7;
import com.ixdadex.liveblinddate.widget.FullChannelNoticeLayout;
import com.ixdadex.liveblinddate.widget.GiftMessageShowLayout;
import com.ixdadex.liveblinddate.widget.LiveBottomLayout;
import com.ixdadex.liveblinddate.widget.RemoteWindow7;
import com.ixdadex.liveblinddate.widget.SVGAnimationView;
import com.ixdadex.liveblinddate.widget.SayHiMessageView;
import com.ixdadex.liveblinddate.widget.VideoLayerListener;
import com.ixdadex.liveblinddate.widget.VipEnterMessageShowLayout;
import com.ixdadex.liveblinddate.widget.dialog.CustomDialogCallback;
import com.ixdadex.liveblinddate.widget.dialog.DatingDialogHelper;
import com.qihoo360.replugin.RePlugin;

import java.io.File;
import java.lang.ref.WeakReference;

public class Dating7RoomActivity extends BaseDatingRoomActivity {

    @BindView(R.id.ctl_root)
    ConstraintLayout ctlRoot;
    @BindView(R.id.fl_video_container)
    FrameLayout flVideoContainer;

    /**
     * Shows room chat messages; tapping a message opens that user's detail card.
     */
    DatingMessageAdapter messageAdapter;

    /**
     * True while the chat list is scrolled to its bottom. The scroll listener keeps it current and
     * hides the new-message hint whenever the bottom is reached.
     */
    boolean msgIsScrolledLastPosition = true;
    /**
     * Counts CDN pull failures in a row while the network is connected. A successful pull resets
     * it to 0, and after three retries the next failure closes the room.
     */
    int cdnPullRetryCount = 0;

    @BindView(R.id.video_view_7)
    RemoteWindow7 videoView7;
    @BindView(R.id.cdn_video_view_7)
    CDNVideoView7 cdnVideoView7;
    @BindView(R.id.gift_show_layout)
    GiftMessageShowLayout giftShowLayout;

    /**
     * 防作弊提示滚动条相关
     */
    @BindView(R.id.ll_roll_tips)
    LinearLayout llRollTips;
    @BindView(R.id.tv_roll_tips)
    TextView tvRollTips;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_has_new_room_msg)
    TextView tvHasNewRoomMsg;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.ll_apply_for_mike)
    LinearLayout llApplyForMike;
    @BindView(R.id.say_hi_view)
    SayHiMessageView sayHiMessageView;
    @BindView(R.id.lbl_bottom)
    LiveBottomLayout lblBottom;
    @BindView(R.id.vip_enter_show_layout)
    VipEnterMessageShowLayout vipEnterShowLayout;
    @BindView(R.id.svga_view)
    SVGAnimationView svgaView;
    @BindView(R.id.svga_full_view)
    SVGAnimationView svgFullScreenAnimationView;
    @BindView(R.id.auth_lovers_notice)
    FullChannelNoticeLayout fullChannelNoticeLayout;

    /**
     * Set once, the first time the banner starts, so later successful pulls in this activity never
     * show the banner again.
     */
    private boolean isShowedPreventCheatingTips;
    /**
     * Created only on the first hide request, so a second request cannot start the fade a second
     * time.
     */
    private ObjectAnimator preventCheatingTipsAlphaAnimator;
    /**
     * Created in getContentViewLayoutId. startPreventCheatingTips checks it for null before it
     * posts the delayed hide message.
     */
    private ServiceHandler mServiceHandler;

    @NonNull
    @Override
    protected AbstractDatingRoomCallback getDatingRoomCallback() {
        // Returns the Dating7RoomCallback built with this activity when the field is initialised.
        return multiRoomCallback;
    }

    @Override
    public int getContentViewLayoutId() {
        // Creates the handler as a side effect of supplying the layout, so it exists before any
        // banner message is posted.
        mServiceHandler = new ServiceHandler(this);
        return R.layout.activity_dating_7_room;
    }

    @Override
    public void initView() {
        initLiveRoomMaterial();
        // Posted to the decor view so the notch check and margin change run after the window is
        // attached. A notched screen then gets an extra 15 dp of top margin on the video
        // container.
        getWindow().getDecorView().post(() -> {
            try {
                //刘海屏时视频容器下移
                if (ImmersionBar.hasNotchScreen(this)) {
                    if (flVideoContainer != null) {
                        ConstraintLayout.LayoutParams layoutParams =
                                (ConstraintLayout.LayoutParams) flVideoContainer.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.topMargin += Tools.dp2px(15.0F);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The real-time window and the CDN view each get their own listener for menu, rank and
        // stream events. Both share videoLayerListener for per-seat actions such as mute, gift and
        // remove.
        videoView7.setListener(remoteWindowListener);
        videoView7.setVideoLayerListener(videoLayerListener);
        cdnVideoView7.setListener(cdnVideoView7Listener);
        cdnVideoView7.setVideoLayerListener(videoLayerListener);

        messageAdapter = new DatingMessageAdapter(this);
        messageAdapter.setListener(this::showUserDetailCardDialog);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(messageAdapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false only when no content lies below, that is, when
                // the list is at its last item.
                msgIsScrolledLastPosition = !recyclerview.canScrollVertically(1);
                if (msgIsScrolledLastPosition) {
                    tvHasNewRoomMsg.setVisibility(View.GONE);
                }
            }
        });
        sayHiMessageView.setListener(new SayHiMessageView.Listener() {
            @Override
            public void onSendMessage(String message) {
                // Sending the greeting and closing the view both hide it; the greeting is sent as
                // an ordinary room message.
                sendRoomMessage(message);
                sayHiMessageView.setVisibility(View.GONE);
            }

            @Override
            public void onClose() {
                sayHiMessageView.setVisibility(View.GONE);
            }
        });
        showSayHiView();
        // A role-1 user sees an apply-list count that starts at 0. Other roles see the free-apply
        // text. refreshApplyDatingUserNum later overwrites this label with the live count for
        // every role.
        if (mUserRole == 1) {
            tvApply.setText(ResHelper.format(R.string.dating_apply_list_format, 0));
        } else {
            tvApply.setText(ResHelper.getString(R.string.dating_free_apply));
        }
        llApplyForMike.setOnClickListener(v -> showApplyListDialog());
        tvHasNewRoomMsg.setOnClickListener(v -> {
            tvHasNewRoomMsg.setVisibility(View.GONE);
            // Jumps to the newest message, the last adapter position, and hides the hint.
            recyclerview.scrollToPosition(messageAdapter.getItemCount() - 1);
        });

        lblBottom.configMenu(true, true, false, false, true);
        lblBottom.setListener(liveBottomLayoutListener);

        refreshGiftRankData();
        initFullScreenAnimation();

        // Only a role-3 user acts on the room notice: the activity leaves the current room and
        // then routes to the announced one. Other roles ignore the tap.
        fullChannelNoticeLayout.setListener(room -> {
            if (3 == mUserRole) {
                exitRoom();
                DatingRouter.datingSwitchRoom(mContext, room);
            }
        });
    }


    /**
     * Loads the configured room background from the disk cache, using the file name taken from its
     * URL. If no cached file exists, the layout's own background stays. RGB_565 stores 2 bytes per
     * pixel instead of 4, so a 1080x1920 image takes about 4 MB instead of about 8 MB.
     */
    private void initLiveRoomMaterial() {
        String liveRoomBackground = Tools.getConfig().getLiveRoomBackground();
        String diskCacheFile = FileUtils.getDiskCacheDir(MyApplication.getInstance()).getAbsolutePath();
        File loadedFile = new File(diskCacheFile, FileUtils.getFileName(liveRoomBackground));
        if (loadedFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = BitmapFactory.decodeFile(loadedFile.getAbsolutePath(), options);
            ctlRoot.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    }

    /**
     * Prefers a cached local copy of the full-screen SVGA, matched by the file name in its URL,
     * and falls back to the remote URL. An empty config value skips the animation entirely.
     */
    private void initFullScreenAnimation() {
        String fullScreenSvgaUrl = Tools.getConfig().getLiveRoomFullScreenSvga();
        if (!TextUtils.isEmpty(fullScreenSvgaUrl)) {
            String cachePath = FileUtils.getDiskCacheDir(MyApplication.getInstance()).getAbsolutePath() + File.separator + FileUtils.getFileName(fullScreenSvgaUrl);
            File file = new File(cachePath);
            if (file.exists()) {
                fullScreenSvgaUrl = file.getAbsolutePath();
            }
            svgFullScreenAnimationView.setLoop(true);
            svgFullScreenAnimationView.addSVGA(fullScreenSvgaUrl);
        }
    }

    /**
     * Shows the greeting view at most once per calendar day. The shown date is stored under
     * "showSayHiViewTime". If the stored value equals today's date string, the view stays hidden;
     * otherwise it appears, today is saved, and it hides itself after 10 seconds.
     */
    private void showSayHiView() {
        String currentDate = DateTimeUtil.getCurrentDate();
        String showSayHiViewTime = PreferencesTools.getInstance().getString("showSayHiViewTime");
        if (!TextUtils.isEmpty(showSayHiViewTime) && currentDate.equals(showSayHiViewTime)) {
            sayHiMessageView.setVisibility(View.GONE);
            return;
        }
        sayHiMessageView.setVisibility(View.VISIBLE);
        PreferencesTools.getInstance().putString("showSayHiViewTime", currentDate);
        new Handler(getMainLooper()).postDelayed(() -> sayHiMessageView.setVisibility(View.GONE), 10 * 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the apply count and private-message status on every return to the foreground,
        // so they catch up after other screens.
        refreshApplyDatingUserNum();
        multiRoomCallback.refreshPrivateMessageStatus();
    }

    private final AbstractDatingRoomCallback multiRoomCallback = new Dating7RoomCallback(this);

    /**
     * Holds the activity only through a WeakReference, so a pending delayed message does not keep
     * a finished activity in memory. Every message, whatever its what value, triggers the banner
     * fade, unless the activity is gone or destroyed.
     */
    private static class ServiceHandler extends Handler {
        private WeakReference<Dating7RoomActivity> mActivityWeakReference;

        public ServiceHandler(Dating7RoomActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (mActivityWeakReference.get() == null) {
                return;
            }
            if (mActivityWeakReference.get().activityIsDestroyed()) {
                return;
            }
            mActivityWeakReference.get().hidePreventCheatingTipsAnimation();
        }
    }

    /**
     * 当前房间内用户列表
     */
    private void showInnerRoomUserListDialog() {
        // The last argument tells the guest list whether the viewer is a role-1 user.
        DatingRouter.roomGuestList(mContext, mRoomId, mUserRole == 1);
    }

    private void showApplyListDialog() {
        // Opens the apply list with mode 0 for a role-1 user and 1 for everyone else. It then
        // requests a fresh apply count.
        DatingRouter.applyGuestList(this, mRoomId, mUserRole == 1 ? 0 : 1);
        refreshApplyDatingUserNum();
    }

    /**
     * 点击视频列表中的踢出按钮
     */
    private void showRemoveGuestDialog(int videoViewId, long userId) {
        // Removes the guest only after confirmation, then resends SEI so CDN viewers see the seat
        // freed.
        DatingDialogHelper.showConfirmDialog(this,
                ResHelper.getString(R.string.dating_hint),
                ResHelper.format(ResHelper.getString(R.string.dating_remove_guest_format, videoViewId)), (dialog, which) -> {
                    videoView7.removeUser(videoViewId, userId);
                    sendLiveSeiInfo();
                });
    }

    /**
     * 直播推流状态变化时，刷新SEI扩展信息给Cdn
     */
    final void sendLiveSeiInfo() {
        sendLiveSeiInfo(false);
    }

    /**
     * isStop marks the stream as stopped in the generated layout. The method does nothing unless
     * the caller is role 1 and a compositing layout already exists. videoView7 builds the updated
     * layout from its current seats, and the result is stored back and handed to TTTHelper.
     */
    final void sendLiveSeiInfo(boolean isStop) {
        if (mUserRole != 1) {
            //非房间主播不刷新信息
            return;
        }
        if (mVideoCompositingLayout == null) {
            return;
        }
        mVideoCompositingLayout = videoView7.getSeiInfo(mVideoCompositingLayout, isStop);
        TTTHelper.getInstance().setVideoCompositingLayout(mVideoCompositingLayout);
        ILogger.e("主播端推流状态[" + (isStop ? "停止" : "正常") +
                "] -> Cdn扩展SEI信息：\n" + mVideoCompositingLayout.mExtInfos);
    }

    /**
     * 启动防作弊条提示框Animation
     */
    final void startPreventCheatingTips() {
        // Guards the one-shot behaviour, so repeated pull-success callbacks do not restart the
        // banner or queue extra hide messages.
        if (isShowedPreventCheatingTips) {
            return;
        }
        isShowedPreventCheatingTips = true;
        llRollTips.setVisibility(View.VISIBLE);
        tvRollTips.setText(ResHelper.getString(R.string.dating_live_room_tips));
        // Selecting the TextView lets a marquee text scroll; message 0 arrives after 10 seconds to
        // fade the banner.
        tvRollTips.setSelected(true);
        if (mServiceHandler != null) {
            mServiceHandler.sendEmptyMessageDelayed(0, 10 * 1000);
        }
    }

    private void hidePreventCheatingTipsAnimation() {
        if (preventCheatingTipsAlphaAnimator == null) {
            // Fades the banner's alpha from 1 to 0 over 1000 ms. The end listener then sets it to
            // GONE so it stops taking layout space.
            preventCheatingTipsAlphaAnimator = ObjectAnimator.ofFloat(llRollTips, "alpha", 1f, 0f);
            preventCheatingTipsAlphaAnimator.setDuration(1000);
            preventCheatingTipsAlphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    llRollTips.setVisibility(View.GONE);
                }
            });
            preventCheatingTipsAlphaAnimator.start();
        }
    }

    /**
     * 切换直播源
     */
    final void switchLiveSource(boolean isVideoStream) {
        // 隐藏可视化层
        flVideoContainer.setVisibility(View.INVISIBLE);
        // The video container stays INVISIBLE until a CDN pull succeeds and shows it again. The
        // mic path leaves it hidden for other code to handle.
        if (isVideoStream) {
            // 连麦视频流
            llApplyForMike.setVisibility(View.GONE);
            // Going onto the mic stops the CDN pull before joining the channel, so the two video
            // paths never play together.
            cdnVideoView7.stopCDNPull();
            cdnVideoView7.setVisibility(View.GONE);
            videoView7.setVisibility(View.VISIBLE);
            // On the mic the user is a guest (role 2), the role the anchor seats.
            mUserRole = 2;
            joinChannel();
        } else {
            // CDN流
            llApplyForMike.setVisibility(View.VISIBLE);
            // Going back to CDN order: leave the channel, report video logout, clear the seats,
            // then start pulling from mCdnPullHost for this room. The CDN failure handler also
            // uses this path to retry.
            leaveChannel();
            videoLogout();
            videoView7.clean();
            videoView7.setVisibility(View.GONE);
            cdnVideoView7.setVisibility(View.VISIBLE);
            cdnVideoView7.startCDNPull(mCdnPullHost, mRoomId);
        }
    }

    private RemoteWindow7.Listener remoteWindowListener = new RemoteWindow7.Listener() {
        @Override
        public void onMoreMenuClick() {
            showInnerRoomUserListDialog();
        }

        @Override
        public void onGiftRankUserClick(long userId) {
            showUserDetailCardDialog(userId);
        }

        @Override
        public void onCurrentUserArranged() {
            // Reports the mic state for the current user once the window has placed them in a
            // seat.
            videoLogin(mCurrentUserId);
        }

        @Override
        public void onCurrentUserRemovedByHost() {
            Tools.showToast(ResHelper.getString(R.string.dating_removed_by_host));
            // After the host removes this user from the mic, the user returns to watching the CDN
            // stream.
            switchLiveSource(false);
        }
    };

    /**
     * 刷新礼物排行榜
     */
    final void refreshGiftRankData() {
        // A target id of 0 asks for the room-wide ranking. Both video views receive it, so
        // whichever view is visible shows current data. Errors are ignored.
        TradeRepository.getInstance().getAdoreList(new GetAdoreListRequest(mRoomId, 0L),
                new ApiObserver<GetAdoreListResponse>() {
                    @Override
                    public void onNext(GetAdoreListResponse getAdoreListResponse) {
                        if (getAdoreListResponse != null && getAdoreListResponse.getAdoreList() != null) {
                            videoView7.setTopFiveGiftRankingData(getAdoreListResponse.getAdoreList());
                            cdnVideoView7.setTopFiveGiftRankingData(getAdoreListResponse.getAdoreList());
                        }
                    }

                    protected void onErrorResolved(Throwable e, String errorMsg) {

                    }
                });
    }

    /**
     * 刷新用户排行榜
     */
    final void refreshLoveRankData(long targetUserId) {
        // Asks for one user's ranking and passes the whole response to both views, keyed by
        // targetUserId. A null response or list changes nothing.
        TradeRepository.getInstance().getAdoreList(new GetAdoreListRequest(mRoomId, targetUserId),
                new ApiObserver<GetAdoreListResponse>() {
                    @Override
                    public void onNext(GetAdoreListResponse getAdoreListResponse) {
                        if (getAdoreListResponse != null && getAdoreListResponse.getAdoreList() != null) {
                            videoView7.updateLoveRankData(targetUserId, getAdoreListResponse);
                            cdnVideoView7.updateLoveRankData(targetUserId, getAdoreListResponse);
                        }
                    }

                    protected void onErrorResolved(Throwable e, String errorMsg) {

                    }
                });
    }

    /**
     * 获取申请约会的人数
     */
    final void refreshApplyDatingUserNum() {
        RoomRepository.getInstance().get(new RoomGetRequest(mRoomId), new ApiObserver<Room>() {
            @Override
            public void onNext(Room room) {
                // The apply count is boys' requests plus girls' requests, for example 3 + 2 shows
                // 5. Errors that pass filterError appear as a toast.
                int boyNum = room.getBoyNum();
                int girlNum = room.getGirlNum();
                int boyRequestNum = room.getBoyRequestNum();
                int girlRequestNum = room.getGirlRequestNum();
                int applyNum = boyRequestNum + girlRequestNum;
                tvApply.setText(ResHelper.format(R.string.dating_apply_list_format, applyNum));
            }

            protected void onErrorResolved(Throwable e, String errorMsg) {
                if (ApiResponse.ApiResponseError.filterError(e, errorMsg)) {
                    BaseTools.showToast(errorMsg);
                }
            }
        });
    }

    /**
     * 观众上报连麦状态
     */
    private void videoLogin(long userId) {
        // Only reports when the given id is the current user's. The one caller passes
        // mCurrentUserId, so it always reports.
        if (mCurrentUserId == userId) {
            //当前用户才上报
            RoomRepository.getInstance().videoLogin(new VideoLoginRequest(mRoomId),
                    new ApiObserver<String>() {
                        @Override
                        public void onNext(String s) {
                            ILogger.e("当前用户连麦成功，状态上报成功...");
                        }

                        protected void onErrorResolved(Throwable e, String errorMsg) {
                            ILogger.e("当前用户连麦成功，状态上报失败...");
                            if (ApiResponse.ApiResponseError.filterError(e, errorMsg)) {
                                Tools.showToast(errorMsg);
                            }
                        }
                    });
        }
    }

    /**
     * 获取嘉宾信息并安排上麦
     */
    final void arrangeGuest(long userId) {
        // Loads the guest's details by id and then seats them. SEI is resent on success and on
        // failure, so the published layout matches whatever the window now holds.
        RecommendRepository.getInstance().info(new InfoRequest(String.valueOf(userId)),
                new ApiObserver<UserDetail>() {
                    @Override
                    public void onNext(UserDetail userDetail) {
                        videoView7.arrange(mRoomId, userDetail);
                        sendLiveSeiInfo();
                        ILogger.e("嘉宾信息获取成功：" + userDetail.toString());
                    }

                    protected void onErrorResolved(Throwable e, String errorMsg) {
                        ILogger.e("获取嘉宾信息失败：" + errorMsg);
                        sendLiveSeiInfo();
                    }
                });
    }

    private CDNVideoView7.Listener cdnVideoView7Listener = new CDNVideoView7.Listener() {
        @Override
        public void onMoreMenuClick() {
            showInnerRoomUserListDialog();
        }

        @Override
        public void onGiftRankUserClick(long userId) {
            showUserDetailCardDialog(userId);
        }

        @Override
        public void onCdnStreamPullSuccess() {
            // A successful pull reveals the hidden video container, starts the one-time banner and
            // clears the retry count.
            showVideoContainerLayout(flVideoContainer);
            startPreventCheatingTips();
            cdnPullRetryCount = 0;
        }

        @Override
        public void onCdnStreamPullFailure(int code, String message) {
            // While connected, each failure increments the count, shows it in a toast and restarts
            // the pull. Failures 1, 2 and 3 retry, and the 4th closes the room. With no network
            // the room closes at once.
            if (NetworkUtils.isConnected()) {
                if (cdnPullRetryCount < 3) {
                    cdnPullRetryCount++;
                    Tools.showToast(ResHelper.format(R.string.dating_network_poor_retry, cdnPullRetryCount));
                    cdnVideoView7.stopCDNPull();
                    switchLiveSource(false);
                } else {
                    Tools.showToast(ResHelper.getString(R.string.dating_toast_cdn_stream_stop));
                    finish();
                }
            } else {
                Tools.showToast(ResHelper.getString(R.string.dating_network_error));
                finish();
            }
        }

        @Override
        public void onReceivedCdnSeiInfo(String seiInfo) {
            // Each SEI packet received runs the heartbeat self-check; the packet's text is not
            // passed on.
            heartbeatSelfInspection();
        }

        @Override
        public void onCdnStreamPullComplete() {
            // At stream end the pull stops and a one-button dialog appears. Only its right button
            // exits the room; the left callback does nothing.
            cdnVideoView7.stopCDNPull();
            DatingDialogHelper.showBlindDateSingleBtnDialog(Dating7RoomActivity.this,
                    ResHelper.getString(R.string.dating_hint), 0, ResHelper.getString(R.string.dating_dating_complete), new CustomDialogCallback() {
                        @Override
                        public void onRightButtonClick(Dialog dialog) {
                            exitRoom();
                        }

                        @Override
                        public void onLeftButtonClick(Dialog dialog) {

                        }
                    });
        }
    };

    /**
     * 悬浮View状态事件
     */
    private VideoLayerListener videoLayerListener = new VideoLayerListener() {
        @Override
        public void onMicrophoneStatusChanged(long userId, boolean muteStatus) {
            // The current user's own seat mutes the local outgoing audio. Any other seat mutes
            // that remote user's audio only on this device.
            if (mCurrentUserId == userId) {
                TTTHelper.getInstance().audioMuteLocalAudioStream(muteStatus);
            } else {
                TTTHelper.getInstance().audioMuteRemoteSpeaking(userId, muteStatus);
            }
        }

        @Override
        public void onLoveRankClick(String title, long userId) {
            DatingDialogHelper.showLoveRankDialog(Dating7RoomActivity.this, title, mRoomId, userId);
        }

        @Override
        public void onGiveGiftClick(long userId, String giftId, int giftCount, String nickname, String avatar) {
            // Stores the recipient in inherited fields before opening the gift dialog. The dialog
            // call itself is given the same id, nickname and avatar.
            mReceiveGiftUserId = userId;
            mReceiveGiftUserNickname = nickname;
            mReceiveGiftUserAvatar = avatar;
            DatingRouter.showAddedServicesDialog(mContext, 0, userId, mRoomId, nickname, avatar, false);
        }

        @Override
        public void onShowUserDetailClick(long userId) {
            showUserDetailCardDialog(userId);
        }

        @Override
        public void onInviteUserClick() {

        }

        @Override
        public void onRemoveGuest(int videoId, long userId) {
            showRemoveGuestDialog(videoId, userId);
        }

        @Override
        public void onGiveRoseGiftClick(long userId, String giftId, int giftCount) {
            // Logs the same "bottomRose" event as the bottom bar's rose button and gives the gift
            // directly, with no dialog.
            LogMonitoringUtil.getInstance().onEvent("bottomRose");
            DatingHelper.getInstance().giveGift(mContext, userId, mRoomId, giftId, giftCount);
        }
    };

    /**
     * 底部操作UI View事件
     */
    private LiveBottomLayout.Listener liveBottomLayoutListener = new LiveBottomLayout.Listener() {
        @Override
        public void onSendMessageClick() {
            showSendMessageInputDialog(null);
        }

        @Override
        public void onShareClick() {
            DatingDialogHelper.showShareAppDialog(Dating7RoomActivity.this);
        }

        @Override
        public void onChatClick() {
            // Opens chat with the RePlugin plugin context instead of this activity.
            DatingRouter.chatDialog(RePlugin.getPluginContext());
        }

        @Override
        public void onGiveRoseClick(long userId, String giftId, int giftCount) {
            LogMonitoringUtil.getInstance().onEvent("bottomRose");
            DatingHelper.getInstance().giveGift(mContext, userId, mRoomId, giftId, giftCount);
        }

        @Override
        public void onGiveGiftClick() {
            // Takes the matchmaker's seat from the real-time window first and falls back to the
            // CDN view. If neither has one, the gift dialog is not opened.
            CdnSei.Pos matchmakerInfo = videoView7.getMatchmakerInfo();
            if (matchmakerInfo == null) {
                matchmakerInfo = cdnVideoView7.getMatchmakerInfo();
            }
            if (matchmakerInfo == null) {
                return;
            }
            String userName = matchmakerInfo.getNickname();
            long userId = matchmakerInfo.getUserId();
            String avatarUrl = matchmakerInfo.getAvatar();
            LogMonitoringUtil.getInstance().onEvent("bottomGift");
            showGiveGiftDialog(userId, userName, avatarUrl);
        }

        @Override
        public void onCloseClick() {
            // The close button goes through the same back-press handling as the system back key.
            onBackPressed();
        }
    };
}
