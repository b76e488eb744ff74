/*
 * Runs a one-to-one video call screen on top of the base dating room activity, which feeds room
 * and channel events into the callback returned by getDatingRoomCallback. That callback drives the
 * call through its stages: it rings, shows the local preview, binds the expected peer's video when
 * they join, and exits on hang-up, refusal, cancel, kick or the peer going offline. For an
 * outgoing invite, a handler re-posts a one-second tick into startInviteTime and gives up after 60
 * ticks. Accepting an invite first passes a balance check, then either joins the channel or, for
 * call type 1, creates a room through sendVideoCall. The fields inTheCall, isFirstRemoteVideoFrame
 * and firstReceivedMuteAudioStatus are shared by the callbacks and make some steps happen only
 * once.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.base.lib.http.Api.ApiException;
import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.logger.ILogger;
import com.base.lib.util.ActivityUtils;
import com.base.lib.util.FileUtils;
import com.core.lib.MyApplication;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserBean;
import com.core.lib.http.model.request.RefuseVideoInviteRequest;
import com.core.lib.http.model.request.RoomCreateRequest;
import com.core.lib.http.model.request.VideoLoginRequest;
import com.core.lib.http.repository.RoomRepository;
import com.core.lib.ui.activity.DialogManagerActivity;
import com.core.lib.util.AudioPlayer;
import com.core.lib.util.GiftUtil;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.model.GiftMessage;
import com.ixdadex.liveblinddate.router.DatingRouter;
import com.ixdadex.liveblinddate.util.DatingHelper;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.util.TTTHelper;
import com.ixdadex.liveblinddate.widget.GiftMessageShowLayout;
import com.ixdadex.liveblinddate.widget.SVGAnimationView;
import com.ixdadex.liveblinddate.widget.SurfaceViewContainer;
import com.ixdadex.liveblinddate.widget.VideoCallLayerView;
import com.bribetix.wstechapi.model.VideoCanvas;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 视频通话
 *
 */
@SuppressLint("ClickableViewAccessibility")
public class DatingVideoCallActivity extends BaseDatingRoomActivity {
    /**
     * Overlay whose getVideoStatus value gates the gift actions below; this class sets it to 0
     * when an outgoing invite starts ringing, 1 once the preview for an incoming invite shows, 2
     * on accept or when the peer joins, and 3 on peer offline or kick.
     */
    @BindView(R.id.video_call_layer)
    VideoCallLayerView videoCallLayerView;

    @BindView(R.id.svga_view)
    SVGAnimationView svgAnimationView;

    /**
     * The local preview starts in this container and the remote picture in svcVideoBroadcast;
     * switchVideoWindow swaps the two surfaces on the first remote frame.
     */
    @BindView(R.id.svc_video_anchor)
    SurfaceViewContainer svcVideoAnchor;
    @BindView(R.id.svc_video_broadcast)
    SurfaceViewContainer svcVideoBroadcast;
    @BindView(R.id.gift_show_layout)
    GiftMessageShowLayout giftShowLayout;

    /**
     * The what-value of the one-second tick that ServiceHandler turns into a startInviteTime call.
     */
    private static final int CODE_INVITE_START_THE_TIME = 1;

    /**
     * Number of ticks counted so far while waiting for the callee: a reminder toast shows at 30
     * and the invite is abandoned at 60.
     */
    private int inviteTime;
    ServiceHandler mServiceHandler;
    /**
     * Becomes true only in onUserJoined for the expected peer; onHangUp reads it to tell declining
     * a ringing call from ending a live one.
     */
    boolean inTheCall;// 是否接通
    /**
     * Stays true until the first mute notice is shown, so an initial unmute report produces no
     * toast.
     */
    boolean firstReceivedMuteAudioStatus = true;
    /**
     * Lets onFirstRemoteVideoFrame swap the windows only once per call.
     */
    boolean isFirstRemoteVideoFrame = true;

    @Override
    public int getContentViewLayoutId() {
        // Sets keep-screen-on as a side effect of supplying the layout, so the display stays on
        // while ringing and during the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_dating_video_call;
    }

    @Override
    public void initView() {
        videoCallLayerView.bindOtherInfo(mRemoteUid, mRemoteNickname, mRemoteAvatar);
        videoCallLayerView.setListener(videoCallLayerListener);
        // Only the container that starts with the remote picture can be dragged.
        svcVideoBroadcast.setCanDrag(true);
        svcVideoAnchor.setListener(listener);
        svcVideoBroadcast.setListener(listener);
    }

    /**
     * Acts only when the reporting container is not draggable; like onGiftClick, it opens the
     * dialog with type 0 for the remote user, and only while the status is 2.
     */
    private SurfaceViewContainer.Listener listener = isCanDrag -> {
        if (!isCanDrag) {
            ILogger.e("onGiftClick-->toUserId:" + mRemoteUid);
            if (videoCallLayerView.getVideoStatus() == 2) {
                LogMonitoringUtil.getInstance().onEvent("hostGift");
                DatingRouter.showAddedServicesDialog(mContext, 0, mRemoteUid, mRoomId, mRemoteNickname, mRemoteAvatar, false);
            }
        }
    };

    private VideoCallLayerView.Listener videoCallLayerListener = new VideoCallLayerView.Listener() {
        @Override
        public void switchCamera() {
            ILogger.e("switchCamera");
            TTTHelper.getInstance().switchCamera();
        }

        // Sends the gift only while the status is 2, so tapping it while ringing does nothing.
        @Override
        public void giveRoseGift(String giftId, int giftNumber) {
            ILogger.e("giveRoseGift-->toUserId:" + mRemoteUid);
            if (videoCallLayerView.getVideoStatus() == 2) {
                LogMonitoringUtil.getInstance().onEvent("bottomRose");
                DatingHelper.getInstance().giveGift(mContext, mRemoteUid, mRoomId, giftId, giftNumber);
            }
        }

        @Override
        public void onGiftClick() {
            ILogger.e("onGiftClick-->toUserId:" + mRemoteUid);
            if (videoCallLayerView.getVideoStatus() == 2) {
                LogMonitoringUtil.getInstance().onEvent("hostGift");
                DatingRouter.showAddedServicesDialog(mContext, 0, mRemoteUid, mRoomId, mRemoteNickname, mRemoteAvatar, false);
            }
        }

        @Override
        public void onSelfMicrophoneStatusChanged(boolean isMuteMicrophone) {
            ILogger.e("onSelfMicrophoneStatusChanged-->mute:" + isMuteMicrophone);
            TTTHelper.getInstance().audioMuteLocalAudioStream(isMuteMicrophone);
        }

        @Override
        public void onOtherVoiceStatusChanged(boolean isMuteOtherVoice) {
            ILogger.e("onOtherVoiceStatusChanged-->remoteUid:" + mRemoteUid + " | mute:" + isMuteOtherVoice);
            TTTHelper.getInstance().audioMuteRemoteAudioStream(mRemoteUid, isMuteOtherVoice);
        }

        // A role-3 user who has not yet connected is declining, so the server is told with refuse
        // type 1; in every other case the duration text from the view is shown. Both branches
        // leave the room.
        @Override
        public void onHangUp(String callTime) {
            ILogger.e("onHangUp-->videoCallTime:" + callTime);
            if (mUserRole == 3 && !inTheCall) {
                refuseVideoInvite(1);
                Tools.showToast(ResHelper.getString(R.string.dating_toast_refused));
            } else {
                Tools.showToast(callTime);
            }
            exitRoom();
        }

        // Uses refuse type 2, the same type the 60-tick timeout sends.
        @Override
        public void onCancelInvite() {
            ILogger.e("onHangUp-->onCancelInvite");
            refuseVideoInvite(2);
            Tools.showToast(ResHelper.getString(R.string.dating_cancel_video_invite));
            exitRoom();
        }

        // Both branches run only if checkBalance passes. Type 0 joins the existing channel. Type 1
        // has no room yet, so it creates one. Any other call type does nothing.
        @Override
        public void onAcceptInvite() {
            if (mVideoCallType == 0) {
                checkBalance(() -> {
                    joinChannel();
                    videoCallLayerView.setVideoStatus(2);
                });
            } else if (mVideoCallType == 1) {
                checkBalance(() -> {
                    sendVideoCall();
                    videoCallLayerView.setVideoStatus(2);
                });
                ILogger.e("onAcceptInvite :: 收到系统策略1V1群发视频邀请，接受<->反向回拨...");
            }
        }
    };

    /**
     * 检查余额，不足即引导充值，足够即执行任务
     */
    final void checkBalance(Runnable runnable) {
        // Blocks only when both objects are present, gender is 0 and the count is below the
        // per-call price. For example, with price 50 and count 30 the recharge dialog (type 1)
        // opens and the task is dropped. If either object is null, the task runs.
        UserBase userBase = mCurrentUser.getUserBase();
        UserBean userBean = mCurrentUser.getUserBean();
        if (userBase != null && userBase.getGender() == 0 && userBean != null && userBean.getCounts() < Tools.getConfig().getVideoCallPricePer()) {
            // GO RECHARGE
            Tools.showToast(ResHelper.getString(R.string.dating_diamond_balance_not_enough));
            DatingRouter.showAddedServicesDialog(mContext, 1, 0L, 0L);
        } else {
            runnable.run();
        }
    }

    /**
     * 发起房间，是为了接受当前用户因视频邀请的加入
     */
    final void sendVideoCall() {
        // On success, the role must become 1 before enterRoom; otherwise the override below would
        // see role 3 with call type 1 and ring again instead of entering the room.
        RoomRepository.getInstance().create(new RoomCreateRequest("", 8, mRemoteUid), new ApiObserver<String>() {
            @Override
            public void onNext(@NonNull String roomId) {
                mRoomId = Long.valueOf(roomId);
                mUserRole = 1;
                enterRoom();
            }

            @Override
            protected void onErrorResolved(Throwable e, String error) {
                if (ApiResponse.ApiResponseError.filterError(e, error)) {
                    Tools.showToast(error);
                }
                // Code 1100 opens the recharge dialog but leaves the activity open. An ApiException
                // with any other code neither shows the dialog nor exits. Any other error exits.
                if (e instanceof ApiException) {
                    if (((ApiException) e).getCode() == 1100) {
                        LogMonitoringUtil.getInstance().onEvent("requestPayInterception");
                        DatingRouter.showAddedServicesDialog(mContext, 1, 0L, 0L);
                    }
                } else {
                    exitRoom();
                }
            }
        });
    }

    /**
     * A system invite (call type 1) comes without a room: the callee rings at once and makes the
     * room on accepting (sendVideoCall), entering it as the caller.
     */
    @Override
    void enterRoom() {
        // This branch calls onUserEnterRoomSuccess directly, so the callee rings and shows a
        // preview without joining any channel.
        if (mUserRole == 3 && mVideoCallType == 1) {
            videoCallRoomCallback.onUserEnterRoomSuccess();
        } else {
            super.enterRoom();
        }
    }

    /**
     * 拒绝视频通话邀请
     */
    final void refuseVideoInvite(int type) {
        // The type is 1 when a callee declines before connecting and 2 on cancel or timeout. The
        // result is only logged; callers exit without waiting for it.
        RoomRepository.getInstance().refuseVideoInvite(new RefuseVideoInviteRequest(mRemoteUid, type), new ApiObserver<String>() {
            @Override
            public void onNext(@NonNull String response) {
                ILogger.e("refuseVideoInvite | type:" + type + " | success...");
            }

            @Override
            protected void onErrorResolved(Throwable e, String error) {
                ILogger.e("refuseVideoInvite | type:" + type + " | failure...");
            }
        });
    }

    /**
     * Each call creates a fresh renderer for the remote uid and replaces whatever view the
     * broadcast container held.
     */
    final void showRemoteVideo() {
        TTTHelper.getInstance().enableVideo();
        SurfaceView remoteSurfaceView = TTTHelper.getInstance().createRendererView(mContext);
        VideoCanvas videoCanvas = new VideoCanvas(mRemoteUid, 160102, remoteSurfaceView);
        TTTHelper.getInstance().setupRemoteVideo(videoCanvas);
        svcVideoBroadcast.removeAllViews();
        svcVideoBroadcast.addView(remoteSurfaceView);
    }

    /**
     * Same as showRemoteVideo but for the current user, placed in the anchor container; calling it
     * again replaces the earlier preview.
     */
    final void showLocalVideo() {
        TTTHelper.getInstance().enableVideo();
        SurfaceView localSurfaceView = TTTHelper.getInstance().createRendererView(mContext);
        VideoCanvas localVideoCanvas = new VideoCanvas(mCurrentUserId, 160102, localSurfaceView);
        TTTHelper.getInstance().setupLocalVideo(localVideoCanvas, 1);
        svcVideoAnchor.removeAllViews();
        svcVideoAnchor.addView(localSurfaceView);
    }

    /**
     * Does nothing unless both containers hold a view, and it assumes child 0 of each is a
     * SurfaceView. Afterwards the remote surface sits in the anchor container, flagged as a media
     * overlay, and the local preview sits in the draggable container.
     */
    final void switchVideoWindow() {
        if (svcVideoAnchor.getChildCount() == 0 || svcVideoBroadcast.getChildCount() == 0) {
            return;
        }
        SurfaceView localSurfaceView = (SurfaceView) svcVideoAnchor.getChildAt(0);
        SurfaceView remoteSurfaceView = (SurfaceView) svcVideoBroadcast.getChildAt(0);
        svcVideoAnchor.removeAllViews();
        svcVideoBroadcast.removeAllViews();
        remoteSurfaceView.setZOrderMediaOverlay(true);
        svcVideoAnchor.addView(remoteSurfaceView);
        svcVideoBroadcast.addView(localSurfaceView);
    }

    final void startPlayInviteSound() {
        // Plays the copy in the disk cache dir (named after the remote file) when it exists, and
        // otherwise plays the remote address directly.
        String voicePath = FileUtils.getDiskCacheDir(MyApplication.getInstance()).getAbsolutePath() + File.separator + FileUtils.getFileName("http://img.cdn.example/audio/video_call_sound.mp3");
        File voiceCacheFile = new File(voicePath);
        String audioPath;
        if (!voiceCacheFile.exists()) {
            audioPath = "http://img.cdn.example/audio/video_call_sound.mp3";
        } else {
            audioPath = voiceCacheFile.getAbsolutePath();
        }
        ILogger.e("audioPath：" + audioPath);
        AudioPlayer.getInstance().play(audioPath, true);
    }

    final void stopPlayInviteSound() {
        // Destroys the shared player. Many paths call this, including several in a row when a call
        // connects.
        AudioPlayer.getInstance().destroy();
    }

    /**
     * Each call counts one second and, unless it is the 60th, posts the next tick. Trace:
     * onJoinChannelSuccess gives 1, ticks reach 30 and show the reminder, 60 sends refuse type 2,
     * clears the handler and exits. Once the activity is destroyed the chain stops without posting
     * again.
     */
    final void startInviteTime() {
        if (activityIsDestroyed()) {
            return;
        }
        this.inviteTime++;
        if (inviteTime == 30) {
            Tools.showToast(ResHelper.getString(R.string.dating_video_call_wait_accept), 5);
        }
        if (inviteTime == 60) {
            refuseVideoInvite(2);
            if (mServiceHandler != null) {
                // 取消所有事件，清空计时，释放资源
                mServiceHandler.removeCallbacksAndMessages(null);
            }
            Tools.showToast(ResHelper.getString(R.string.dating_video_call_no_reply));
            exitRoom();
        } else {
            mServiceHandler.sendEmptyMessageDelayed(CODE_INVITE_START_THE_TIME, 1000);
        }
    }

    /**
     * Cancels pending ticks but keeps inviteTime at its current value.
     */
    final void stopInviteTime() {
        if (mServiceHandler != null) {
            mServiceHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Reports the connected room so the server starts charging. Success refreshes the balance;
     * errors other than code 1100 leave the call running.
     */
    final void videoLogin() {
        RoomRepository.getInstance().videoLogin(new VideoLoginRequest(mRoomId), new ApiObserver<String>() {
            @Override
            public void onNext(@NonNull String message) {
                ILogger.e("视频已接通，开始计费...");
                DatingHelper.getInstance().refreshBalance();
            }

            @Override
            protected void onErrorResolved(Throwable e, String error) {
                ILogger.e("视频已接通，状态上报失败...");
                if (ApiResponse.ApiResponseError.filterError(e, error)) {
                    Tools.showToast(error);
                }
                // Code 1100 ends the call after the balance toast.
                if (e instanceof ApiException) {
                    int code = ((ApiException) e).getCode();
                    if (code == 1100) {
                        LogMonitoringUtil.getInstance().onEvent("requestPayInterception");
                        Tools.showToast(ResHelper.getString(R.string.dating_diamond_balance_not_enough));
                        exitRoom();
                    }
                }
            }
        });
    }

    /**
     * The empty override never calls super, so Back is ignored; the call ends only through the
     * hang-up, cancel or server paths.
     */
    @Override
    public void onBackPressed() {
        // 处于视频通话中时，不能手动退出。
    }

    /**
     * Holds the activity weakly so that pending delayed ticks do not keep a finished activity
     * alive. The no-argument Handler constructor binds it to the looper of the thread that creates
     * it.
     */
    static class ServiceHandler extends Handler {
        private final WeakReference<DatingVideoCallActivity> mVideoCallActivityWeakReference;

        public ServiceHandler(DatingVideoCallActivity activity) {
            mVideoCallActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Ticks that arrive after the activity has been collected are dropped.
            if (msg.what == CODE_INVITE_START_THE_TIME && mVideoCallActivityWeakReference.get() != null) {
                mVideoCallActivityWeakReference.get().startInviteTime();
            }
        }
    }

    @NonNull
    @Override
    protected AbstractDatingRoomCallback getDatingRoomCallback() {
        // The tick handler is created here, so startInviteTime needs the base class to have
        // requested the callback first.
        mServiceHandler = new ServiceHandler(this);
        return videoCallRoomCallback;
    }

    private AbstractDatingRoomCallback videoCallRoomCallback = new AbstractDatingRoomCallback() {

        @Override
        void sendHeartBeatFailure(String errorMessage, boolean isExitRoom) {
            Tools.showToast(errorMessage);
            if (isExitRoom) {
                exitRoom();
            }
        }

        @Override
        void sendHeartBeatSuccess(long balance) {
            videoCallLayerView.updateDiamondBalance(String.valueOf(balance));
        }

        // Starts ringing before asking for permissions. If granted, it shows the preview and sets
        // status 1; if denied, it leaves. For system invites it is reached through the enterRoom
        // override.
        @Override
        public void onUserEnterRoomSuccess() {
            startPlayInviteSound();
            checkPermission(() -> {
                showLocalVideo();
                videoCallLayerView.setVideoStatus(1);
            }, () -> {
                Tools.showToast(ResHelper.getString(R.string.dating_permissions_message));
                exitRoom();
            });
            ILogger.e("当前用户收到视频邀请...");
        }

        // Only role 1 acts. Call type 1 means the user accepted a system invite and now calls
        // back, so ringing stops. Otherwise this is a normal outgoing invite: preview, tick timer,
        // ring tone and status 0.
        @Override
        public void onJoinChannelSuccess() {
            if (mUserRole == 1) {
                if (mVideoCallType == 1) {
                    Tools.showToast(ResHelper.getString(R.string.dating_toast_video_call_connecting));
                    stopPlayInviteSound();
                    ILogger.e("onJoinChannelSuccess :: 收到系统策略1V1群发视频邀请，接受后，当前用户以主播身份发起反向回拨...");
                } else {
                    showLocalVideo();
                    startInviteTime();
                    startPlayInviteSound();
                    videoCallLayerView.setVideoStatus(0);
                    ILogger.e("onJoinChannelSuccess :: 当前用户发起视频邀请；showLocalVideo...");
                }
            }
        }

        // Ignores the user's own join and kicks any uid other than the expected peer. For the peer
        // it reports the connection for billing, stops the timer and ringing, binds the remote
        // view and marks the call as live.
        @Override
        public void onUserJoined(long uid, int identity) {
            ILogger.e("onUserJoined | uid：" + uid + " | identity：" + identity + " | currentUserId:" + mCurrentUserId + " | currentUserRole:" + mUserRole +" | remoteUid:"+mRemoteUid);
            if (uid == mCurrentUserId) {
                return;
            }
            if (uid != mRemoteUid) {
                TTTHelper.getInstance().kickChannelUser(uid);
                ILogger.e("onUserJoined | 非法用户进入1V1视频频道->踢出该用户");
                return;
            }
            videoLogin();
            stopInviteTime();
            showRemoteVideo();
            stopPlayInviteSound();
            inTheCall = true;
            videoCallLayerView.setVideoStatus(2);
        }

        @Override
        void onFirstLocalVideoFrame() {
            ILogger.e("onFirstLocalVideoFrame :: 本地视频首帧解析成功！");
        }

        // Frames from other uids and any frame after the first leave the layout unchanged.
        @Override
        void onFirstRemoteVideoFrame(long uid) {
            ILogger.e("onFirstRemoteVideoFrame | uid：" + uid);
            if (uid == mRemoteUid && isFirstRemoteVideoFrame) {
                isFirstRemoteVideoFrame = false;
                switchVideoWindow();
                stopPlayInviteSound();
            }
        }

        // Only the expected peer going offline ends the call; other uids are just logged.
        @Override
        public void onUserOffline(long uid, int reason) {
            ILogger.e("onUserOffline | uid：" + uid + ",reason：" + reason);
            if (mRemoteUid == uid) {
                Tools.showToast(ResHelper.getString(R.string.dating_hang_up_by_remote));
                videoCallLayerView.setVideoStatus(3);
                exitRoom();
            }
        }

        // This overload only sets status 3 and stays in the room, unlike the String overload
        // below, which also shows the reason and exits.
        @Override
        void onUserKicked(long uid, int reason) {
            ILogger.e("onUserKicked | uid：" + uid + ",reason：" + reason);
            videoCallLayerView.setVideoStatus(3);
        }

        @Override
        void onUserKicked(long uid, String reason) {
            ILogger.e("onUserKicked | uid：" + uid + ",reason：" + reason);
            Tools.showToast(reason);
            videoCallLayerView.setVideoStatus(3);
            exitRoom();
        }

        // The banner is always added. The animation is added only if a non-empty path comes back
        // and the view is still bound when the lookup answers.
        @Override
        void onReceivedRoomGiftMessage(GiftMessage message) {
            giftShowLayout.addGiftShow(message);
            GiftUtil.getInstance().getGiftSvgaPath(message.getGiftId(), path -> {
                if (!TextUtils.isEmpty(path) && svgAnimationView != null) {
                    svgAnimationView.addSVGA(path);
                }
            });
        }

        @Override
        void onUserBalanceChanged(int balance) {
            videoCallLayerView.updateDiamondBalance(String.valueOf(balance));
        }

        // Trace for the reports false, true, false: the first false returns and the flag stays
        // set, true shows the mute toast and clears the flag, and the last false shows the unmute
        // toast.
        @Override
        public void onGuestSelfMute(long userId, boolean isMuted) {
            if (!isMuted && firstReceivedMuteAudioStatus) return;
            firstReceivedMuteAudioStatus = false;
            Tools.showToast(ResHelper.getString(isMuted ? R.string.dating_remote_user_mute : R.string.dating_remote_user_cancel_mute));
        }

        // Finishes a DialogManagerActivity left on top so that it does not outlive the call, then
        // leaves the channel, drops both surfaces, cancels pending ticks and stops the ring tone.
        @Override
        void willDestroy() {
            if (ActivityUtils.getTopActivity() instanceof DialogManagerActivity) {
                ActivityUtils.finishActivity(ActivityUtils.getTopActivity());
            }
            leaveChannel();
            svcVideoAnchor.removeAllViews();
            svcVideoBroadcast.removeAllViews();
            if (mServiceHandler != null) {
                // 清空任务以及计时时间
                mServiceHandler.removeCallbacksAndMessages(null);
            }
            stopPlayInviteSound();
        }

        // 被叫方拒接视频邀请回调
        @Override
        public void onVideoCallRefused(long refusingUserId, String refuseReason) {
            ILogger.e("onVideoCallRefused :: 被呼叫方拒接了视频邀请[refuseReason：" + refuseReason + "]");
            // Refusals from any uid other than the peer are only logged. The server's reason is
            // shown when it is non-empty, otherwise a default message.
            if (refusingUserId == mRemoteUid) {
                Tools.showToast(TextUtils.isEmpty(refuseReason) ? ResHelper.getString(R.string.dating_video_call_invite_refused) : refuseReason);
                exitRoom();
            }
        }

        // 呼叫方取消视频呼叫回调
        @Override
        public void onVideoCallCanceledByCaller(long callerUId) {
            ILogger.e("onVideoCallCanceledByCaller :: 呼叫方取消了视频呼叫[callerUid：" + callerUId + "]");
            // Only a cancel from the expected caller closes the screen.
            if (callerUId == mRemoteUid) {
                Tools.showToast(ResHelper.getString(R.string.dating_toast_video_call_canceled_by_caller));
                exitRoom();
            }
        }
    };
}
