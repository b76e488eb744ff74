/*
 * Runs a live dating room screen where the viewer watches over a CDN stream and can go on the mic
 * in the live channel, which is shown in three remote windows: the host seat and two guest seats.
 * initView wires the views, the CDN pull listeners and the first heart-dialog timer. CDN callbacks
 * and SEI messages, parsed by parseSeiInfo, decide when the user joins, when the host has removed
 * them, and which user fills each window. setRemoteVideoView fetches the details for each window.
 * switchLiveSource moves between CDN watching and the channel. A ServiceHandler that holds the
 * activity weakly runs two timed tasks, and the flags isReceivedFirstSei, isJustEntered and
 * waitLeaveChannel limit the one-time steps.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.base.lib.http.Api.ApiException;
import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.logger.ILogger;
import com.base.lib.util.BaseTools;
import com.base.lib.util.FileUtils;
import com.base.lib.util.NetworkUtils;
import com.base.lib.util.PreferencesTools;
import com.core.lib.MyApplication;
import com.core.lib.db.RocketDatabase;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.HostInfo;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserBean;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.AddFollowRequest;
import com.core.lib.http.model.request.GetAdoreListRequest;
import com.core.lib.http.model.request.InfoRequest;
import com.core.lib.http.model.request.RoomRequest;
import com.core.lib.http.model.request.VideoLoginRequest;
import com.core.lib.http.model.response.FollowResponse;
import com.core.lib.http.model.response.GetAdoreListResponse;
import com.core.lib.http.repository.ContactRepository;
import com.core.lib.http.repository.RecommendRepository;
import com.core.lib.http.repository.RoomRepository;
import com.core.lib.http.repository.TradeRepository;
import com.core.lib.util.DateTimeUtil;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.adapter.DatingMessageAdapter;
import com.ixdadex.liveblinddate.constant.PluginConstant;
import com.ixdadex.liveblinddate.model.CdnSei;
import com.ixdadex.liveblinddate.model.Sei;
import com.ixdadex.liveblinddate.router.DatingRouter;
import com.ixdadex.liveblinddate.ttt.Constant;
import com.ixdadex.liveblinddate.util.AnimationHelper;
import com.ixdadex.liveblinddate.util.DatingHelper;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.util.TTTHelper;
import com.ixdadex.liveblinddate.widget.CDNVideoLayerView;
import com.ixdadex.liveblinddate.widget.CDNVideoView;
import com.ixdadex.liveblinddate.widget.FullChannelNoticeLayout;
import com.ixdadex.liveblinddate.widget.GiftMessageShowLayout;
import com.ixdadex.liveblinddate.widget.LiveBottomLayout;
import com.ixdadex.liveblinddate.widget.LiveToolbarLayout;
import com.ixdadex.liveblinddate.widget.RemoteWindow;
import com.ixdadex.liveblinddate.widget.SVGAnimationView;
import com.ixdadex.liveblinddate.widget.SayHiMessageView;
import com.ixdadex.liveblinddate.widget.VipEnterMessageShowLayout;
import com.ixdadex.liveblinddate.widget.VipRoomBottomView;
import com.ixdadex.liveblinddate.widget.dialog.CustomDialogCallback;
import com.ixdadex.liveblinddate.widget.dialog.DatingDialogHelper;
import com.ixdadex.liveblinddate.widget.irecyclerview.IRecyclerView;
import com.qihoo360.replugin.RePlugin;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DatingCommonRoomActivity extends BaseDatingRoomActivity {
    /**
     * Message codes for mServiceHandler. Code 1 re-runs showExpressHeartDialogDelayer, and code 2
     * fades out the prevent-cheating roll tips.
     */
    private static final int CODE_SHOW_EXPRESS_HEART_DIALOG = 1;
    private static final int CODE_HIDE_PREVENT_CHEATING_TIPS = 2;
    /**
     * Set on the first call to startPreventCheatingTips, so the tips and their hide timer start at
     * most once per activity instance.
     */
    private boolean isShowedPreventCheatingTips;
    /**
     * Created lazily by the first hide request, which also starts it. Any later hide request finds
     * it non-null and does nothing.
     */
    private ObjectAnimator preventCheatingTipsAlphaAnimator;
    /**
     * Becomes true only when the greeting went to a known host and female guest pair. The fallback
     * path leaves it false, so a later pull success can send again.
     */
    private boolean isSendSayHiMessage;

    /**
     * The callback is built in a field initializer near the end of the class, so it already exists
     * when this getter is called.
     */
    @NonNull
    @Override
    protected AbstractDatingRoomCallback getDatingRoomCallback() {
        return commonRoomCallback;
    }

    /**
     * mServiceHandler is created here, not in a field initializer. Every post to it checks for
     * null first, so a post made before this call is skipped instead of throwing.
     */
    @Override
    public int getContentViewLayoutId() {
        mServiceHandler = new ServiceHandler(this);
        return R.layout.activity_dating_room_v2;
    }

    /**
     * Order matters here: the room background, the message list and the per-room-type layout come
     * first, then the toolbar and bottom bar. The remote windows and CDN listeners follow, and the
     * first heart-dialog timer starts last.
     */
    @Override
    public void initView() {
        initLiveRoomMaterial();
        tvApplyPrice.setText(ResHelper.format(R.string.dating_apply_price, Tools.getConfig().getMaleGuestDatingPricePer()));
        // The apply price is hidden when mGender is 1 and shown for any other value.
        tvApplyPrice.setVisibility(mGender == 1 ? View.GONE : View.VISIBLE);
        messageAdapter = new DatingMessageAdapter(this);
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());
        iRecyclerView.setLayoutManagerType(0);
        iRecyclerView.setAdapter(messageAdapter);
        iRecyclerView.setRefreshEnabled(false);
        iRecyclerView.setLoadMoreEnabled(false);
        iRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false only when the list is at its bottom, so reaching
                // the end hides the new-message hint.
                msgIsScrolledLastPosition = !iRecyclerView.canScrollVertically(1);
                if (msgIsScrolledLastPosition) {
                    tvHasNewRoomMsg.setVisibility(View.GONE);
                }
            }
        });
        // Sending a greeting from the say-hi view posts it as a room message and then hides the
        // view, just as closing it does.
        sayHiMessageView.setListener(new SayHiMessageView.Listener() {
            @Override
            public void onSendMessage(String message) {
                sendRoomMessage(message);
                sayHiMessageView.setVisibility(View.GONE);
            }

            @Override
            public void onClose() {
                sayHiMessageView.setVisibility(View.GONE);
            }
        });
        messageAdapter.setListener(this::showUserDetailCardDialog);
        // Room type 1 replaces the mic application button and bottom bar with the breathing-lamp
        // chat entry and the VIP bottom bar, and hides the message list. Other types show the list
        // and the once-a-day say-hi view.
        if (mRoomType == 1) {
            llApplyForMike.setVisibility(View.GONE);
            liveBottomLayout.setVisibility(View.GONE);
            flVipChat.setVisibility(View.VISIBLE);
            //开启聊天框呼吸灯效果
            AnimationHelper.startBreathingLamp(flVipChat);
            vipRoomBottomView.setVisibility(View.VISIBLE);
            vipRoomBottomView.setRole(mGender == 0);
            vipRoomBottomView.setListener(this::onBackPressed);
            vipRoomBottomView.startTime();
            iRecyclerView.setVisibility(View.GONE);
        } else {
            iRecyclerView.setVisibility(View.VISIBLE);
            showSayHiView();
            llApplyForMike.setVisibility(View.VISIBLE);
            liveBottomLayout.setVisibility(View.VISIBLE);
            vipRoomBottomView.setVisibility(View.GONE);
            flVipChat.setVisibility(View.GONE);
        }

        // Posted to the decor view so it runs after the first layout pass. On notch screens it
        // adds 15dp to the toolbar's top margin. Any failure here is only printed.
        getWindow().getDecorView().post(() -> {
            try {
                if (ImmersionBar.hasNotchScreen(this)) {
                    if (liveToolbarLayout != null) {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) liveToolbarLayout.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.topMargin += Tools.dp2px(15);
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
            public void onRefreshRoomUser() {
            }

            @Override
            public void onRoomUserClick(BaseUserView userView) {
                showUserDetailCardDialog(userView.getGuid());
            }

            @Override
            public void onRoomUserMoreClick() {
                //查看用户列表
                showRoomUserListDialog();
            }
        });
        liveBottomLayout.configMenu(true, true, true, true, false);
        liveBottomLayout.setListener(liveBottomListener);
        // Only role 3 acts on a full-channel notice. It leaves the current room before routing to
        // the new one.
        fullChannelNoticeLayout.setListener(room -> {
            if (3 == mUserRole) {
                exitRoom();
                DatingRouter.datingSwitchRoom(mContext, room);
            }
        });
        initLiveChannelView();
        initCDNPullView();
        initFullScreenAnimation();
        showExpressHeartDialogDelayer();
    }

    // 初始化直播间素材资源
    private void initLiveRoomMaterial() {
        final String bgUrl = Tools.getConfig().getLiveRoomBackground();
        String cacheFile = FileUtils.getDiskCacheDir(MyApplication.getInstance()).getAbsolutePath();
        File file = new File(cacheFile, FileUtils.getFileName(bgUrl));
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            ctlRoot.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    }

    /**
     * Prefers the cached SVGA file and otherwise hands the URL itself to the view, which plays it
     * in a loop. An empty URL skips the animation.
     */
    private void initFullScreenAnimation() {
        final String url = Tools.getConfig().getLiveRoomFullScreenSvga();
        if (!TextUtils.isEmpty(url)) {
            String cacheFile = FileUtils.getDiskCacheDir(MyApplication.getInstance()).getAbsolutePath();
            File file = new File(cacheFile + File.separator + FileUtils.getFileName(url));
            String filePath;
            if (file.exists()) {
                filePath = file.getAbsolutePath();
            } else {
                filePath = url;
            }
            svgFullScreenAnimationView.setLoop(true);
            svgFullScreenAnimationView.addSVGA(filePath);
        }
    }

    /**
     * Shows the say-hi view at most once per calendar day by storing today's date string. For
     * example, the first room entered today shows it, and a second room on the same date finds the
     * stored date equal and hides it. When shown, it hides itself after 10 seconds.
     */
    private void showSayHiView() {
        String currentTime = DateTimeUtil.getCurrentDate();
        String recordTime = PreferencesTools.getInstance().getString("showSayHiViewTime");
        if (!TextUtils.isEmpty(recordTime) && currentTime.equals(recordTime)) {
            sayHiMessageView.setVisibility(View.GONE);
            return;
        }
        sayHiMessageView.setVisibility(View.VISIBLE);
        PreferencesTools.getInstance().putString("showSayHiViewTime", currentTime);
        new Handler(getMainLooper()).postDelayed(() -> sayHiMessageView.setVisibility(View.GONE), 10000);
    }

    /**
     * Runs 3 seconds after a successful pull. When mGender is 0 and both host and female guest are
     * known, the recipient follows the parity of mCurrentUserId: 1001 is odd and goes to the
     * female guest, 1002 is even and goes to the host.
     */
    private void autoSendSayHiMessageToCurrentUser() {
        if (isSendSayHiMessage) {
            return;
        }
        new Handler(getMainLooper()).postDelayed(() -> {
            UserDetail matchmakerUserDetail = cdnVideoView.getmMatchmakerUserDetail();
            UserDetail femaleUserDetail = cdnVideoView.getmFemaleUserDetail();
            // In every other case the host detail is passed even if null, and
            // sendSayHiMessageToCurrentUser then falls back to the room's host.
            if (mGender != 0 || matchmakerUserDetail == null || femaleUserDetail == null) {
                sendSayHiMessageToCurrentUser(matchmakerUserDetail);
                return;
            }
            sendSayHiMessageToCurrentUser((mCurrentUserId % 2 != 0) ? femaleUserDetail : matchmakerUserDetail);
            isSendSayHiMessage = true;
        }, 3000);
    }

    /**
     * Host type defaults to 2 when the detail has no HostInfo, and the VIP flag is 1 for any
     * nonzero VIP day count. With no detail, it uses the room's host with type 2. With neither,
     * nothing is sent.
     */
    private void sendSayHiMessageToCurrentUser(UserDetail userDetail) {
        if (userDetail != null) {
            UserBase userBase = userDetail.getUserBase();
            int hostType = 2;
            HostInfo hostInfo = userDetail.getHostInfo();
            if (hostInfo != null) {
                hostType = hostInfo.getHostType();
            }
            DatingHelper.getInstance().sendRandomSayHiMessage(mContext, mGender,
                    mCurrentUser.getUserBase().getNickName(), mRoomId,
                    String.valueOf(userBase.getGuid()), userBase.getIconUrlMininum(),
                    userBase.getNickName(), userDetail.getVipDays() != 0 ? 1 : 0, hostType);
        } else if (mRoom != null && mRoom.getHost() != null) {
            BaseUserView host = mRoom.getHost();
            DatingHelper.getInstance().sendRandomSayHiMessage(mContext, mGender,
                    mCurrentUser.getUserBase().getNickName(), mRoomId, String.valueOf(host.getGuid()),
                    host.getIconUrlMininum(), host.getNickName(), host.isVip() ? 1 : 0, 2);
        }
    }

    // 初始化直播频道视图
    private void initLiveChannelView() {
        // Each window is pre-bound to the room's host, male guest or female guest (null when no
        // room is known), with indexes 0, 1 and 2. All three share one listener.
        rwMatchmaker.initBindRole(3, true, mRoom != null ? mRoom.getHost() : null, 0);
        rwMaleGuest.initBindRole(3, false, mRoom != null ? mRoom.getHostBoy() : null, 1);
        rwFemaleGuest.initBindRole(3, false, mRoom != null ? mRoom.getHostGirl() : null, 2);
        rwMatchmaker.setListener(remoteWindowListener);
        rwMaleGuest.setListener(remoteWindowListener);
        rwFemaleGuest.setListener(remoteWindowListener);
    }

    // 初始化CDN视频拉流
    private void initCDNPullView() {
        // Makes the CDN view visible and installs its two listeners. Pulling itself starts
        // elsewhere, through startCdnPull.
        cdnVideoView.setVisibility(View.VISIBLE);
        cdnVideoView.setCdnVideoViewListener(new CDNVideoView.CDNVideoViewListener() {
            @Override
            public void onCDNStreamPullSuccess() {
                showVideoContainerLayout(ctlVideoContainer);
                //开启防作弊气泡
                startPreventCheatingTips();
                // The retry count resets on each success, so every new run of failures gets its
                // own three retries.
                cdnPullRetryCount = 0;
                // The automatic greeting is skipped for room types 1 and 8.
                if (mRoomType != 1 && mRoomType != 8) {
                    autoSendSayHiMessageToCurrentUser();
                }
            }

            @Override
            public void onCDNStreamPullFailure(int code, String msg) {
                if (NetworkUtils.isConnected()) {
                    // With a network, failures 1 to 3 raise the count from 0 to 3. Each one stops
                    // the pull and goes through switchLiveSource(true), which restarts the pull
                    // unless waitLeaveChannel is set. The fourth consecutive failure toasts and
                    // closes the screen.
                    if (cdnPullRetryCount < 3) {
                        cdnPullRetryCount++;
                        Tools.showToast(ResHelper.format(R.string.dating_network_poor_retry, cdnPullRetryCount));
                        cdnVideoView.stopCDNPull();
                        //再次尝试拉流
                        switchLiveSource(true);
                    } else {
                        Tools.showToast(ResHelper.getString(R.string.dating_toast_cdn_stream_stop));
                        finish();
                    }
                } else {
                    //提示网络错误，退出直播间
                    Tools.showToast(ResHelper.getString(R.string.dating_network_error));
                    finish();
                }
            }

            @Override
            public void onCDNStreamPullComplete() {
                //停止CDN拉流
                cdnVideoView.stopCDNPull();
                //弹框提示直播结束
                DatingDialogHelper.showBlindDateSingleBtnDialog(DatingCommonRoomActivity.this,
                        ResHelper.getString(R.string.dating_hint), 0,
                        ResHelper.getString(R.string.dating_dating_complete),
                        new CustomDialogCallback() {
                            @Override
                            public void onLeftButtonClick(Dialog dialog) {
                            }

                            @Override
                            public void onRightButtonClick(Dialog dialog) {
                                //退出频道
                                exitRoom();
                            }
                        });
            }

            @Override
            public void onReceivedCDNStreamSeiInfo(CdnSei sei) {
                // Every CDN SEI runs the heartbeat check and binds the bottom bar to the first
                // position's user.
                heartbeatSelfInspection();
                liveBottomLayout.bindUserInfo(sei.getPosList().get(0).getUserId());
                // One-time auto-join for role 2 on the first CDN SEI. With one position only the
                // host is on air, so the user joins. With two, the user joins only if the on-air
                // guest's sex differs from mGender; for example mGender 0 and guest sex 1 means
                // the user's own seat is free. Any other size clears the flag without joining.
                if (isJustEntered && 2 == mUserRole) {
                    isJustEntered = false;
                    if (sei.getPosList().size() == 1) {
                        joinChannel();
                    } else if (sei.getPosList().size() == 2) {
                        CdnSei.Pos pos = sei.getPosList().get(1);
                        if (mGender != pos.getSex()) {
                            //本性别的嘉宾席位空缺，加入频道
                            joinChannel();
                        }
                    }
                }
            }
        });
        cdnVideoView.setCDNVideoLayerListener(new CDNVideoLayerView.CDNVideoLayerListener() {
            @Override
            public void onLoveRankClick(String nickname, long guid) {
                DatingDialogHelper.showLoveRankDialog(DatingCommonRoomActivity.this,
                        nickname, mRoomId, guid);
            }

            @Override
            public void onFollowClick(long guid) {
                follow(guid);
            }

            @Override
            public void onAddBuddyClick(long guid) {
                DatingRouter.showAddedServicesDialog(mContext, 0, guid, mRoomId, true);
            }

            @Override
            public void onChatClick(long guid, String nickname, String avatar) {
                DatingRouter.chat(mContext, guid, nickname, avatar);
            }

            @Override
            public void onGiveGiftClick(long guid, String productCode, int giftNum, String nickname, String avatar) {
                // The receiver fields are stored before branching. An empty product code opens the
                // services dialog instead of sending a gift.
                mReceiveGiftUserId = guid;
                mReceiveGiftUserNickname = nickname;
                mReceiveGiftUserAvatar = avatar;
                if (TextUtils.isEmpty(productCode)) {
                    DatingRouter.showAddedServicesDialog(mContext, 0,
                            guid, mRoomId, nickname, avatar, false);
                } else {
                    DatingHelper.getInstance().giveGift(mContext, guid, mRoomId, productCode, giftNum);
                }
            }

            @Override
            public void onShowUserDetailClick(long guid) {
                showUserDetailCardDialog(guid);
            }
        });
    }

    /**
     * On success it marks the matchmaker window as followed (status 1), refreshes the CDN layer
     * and shows a toast. A returned message is written to the database on a new thread, away from
     * the main thread. On error the matchmaker status goes back to 0, and a toast appears only
     * when filterError accepts the error.
     */
    private void follow(long guid) {
        ContactRepository.getInstance().addFollow(new AddFollowRequest(String.valueOf(guid)),
                new ApiObserver<FollowResponse>() {
                    @Override
                    public void onNext(FollowResponse response) {
                        if (rwMatchmaker != null) {
                            rwMatchmaker.updateRelationshipStatus(1);
                        }
                        if (cdnVideoView != null) {
                            cdnVideoView.updateRelationshipStatus();
                        }
                        Tools.showToast(ResHelper.getString(R.string.dating_follow_success));
                        LogMonitoringUtil.getInstance().onEvent("roomFollow");
                        if (response.getMessage() != null) {
                            new Thread(() -> {
                                RocketDatabase database = MyApplication.getInstance().getDatabase();
                                if (database != null) {
                                    database.updateMessage(response.getMessage(), true);
                                }
                            }).start();
                        }
                    }

                    protected void onErrorResolved(Throwable e, String errorMsg) {
                        rwMatchmaker.updateRelationshipStatus(0);
                        if (ApiResponse.ApiResponseError.filterError(e, errorMsg)) {
                            Tools.showToast(errorMsg);
                        }
                    }
                });
    }

    /**
     * Read once from the config when the class is initialised. Later config changes do not reach
     * it, whereas checkVacancy reads the price fresh each time.
     */
    static final int DIAMOND_THRESHOLD = Tools.getConfig().getMaleGuestDatingPricePer();

    static boolean diamondNotEnoughShowed;

    /**
     * Only leaves the room, without showing any notice.
     */
    private void showDiamondNotEnoughAutoRemove() {
        exitRoom();
    }

    /**
     * setSelected lets a marquee-ellipsized TextView scroll its text. The hide message is posted
     * for 10 seconds later.
     */
    final void startPreventCheatingTips() {
        if (isShowedPreventCheatingTips) return;
        isShowedPreventCheatingTips = true;
        llRollTips.setVisibility(View.VISIBLE);
        tvRollTips.setText(ResHelper.getString(R.string.dating_live_room_tips));
        tvRollTips.setSelected(true);
        if (mServiceHandler != null) {
            mServiceHandler.sendEmptyMessageDelayed(CODE_HIDE_PREVENT_CHEATING_TIPS, 10 * 1000);
        }
    }

    /**
     * Fades the tips from opaque to transparent over one second and sets them to GONE when the
     * fade ends.
     */
    private void hidePreventCheatingTipsAnimation() {
        if (preventCheatingTipsAlphaAnimator == null) {
            preventCheatingTipsAlphaAnimator = ObjectAnimator.ofFloat(llRollTips, "alpha", 1.0f, 0.0f);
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
     * Applies the mic status to whichever window shows guid. If none does, the guid and status are
     * stored on every window that is not showing anyone yet, and windows showing someone else are
     * left alone. isSelfMute is not read.
     */
    final void changeMicrophoneStatus(long guid, boolean status, boolean isSelfMute) {
        if (rwMatchmaker.isTheSameUserShow(guid)) {
            rwMatchmaker.setMicrophoneStatus(status);
        } else if (rwMaleGuest.isTheSameUserShow(guid)) {
            rwMaleGuest.setMicrophoneStatus(status);
        } else if (rwFemaleGuest.isTheSameUserShow(guid)) {
            rwFemaleGuest.setMicrophoneStatus(status);
        } else {
            if (!rwMatchmaker.isShowing()) {
                rwMatchmaker.setMuteUserId(guid, status);
            }
            if (!rwMaleGuest.isShowing()) {
                rwMaleGuest.setMuteUserId(guid, status);
            }
            if (!rwFemaleGuest.isShowing()) {
                rwFemaleGuest.setMuteUserId(guid, status);
            }
        }
    }

    /**
     * Called once the first video frame for uid is decoded. It removes the cover only on the
     * window showing that user; other uids are ignored.
     */
    final void hideVideoCover(long uid) {
        if (rwMatchmaker.isTheSameUserShow(uid)) {
            rwMatchmaker.hideVideoCover();
            ILogger.e("红娘端[" + uid + "]视频流第一帧解析完成，显示视频...");
        } else if (rwMaleGuest.isTheSameUserShow(uid)) {
            rwMaleGuest.hideVideoCover();
            ILogger.e("男嘉宾端[" + uid + "]视频流第一帧解析完成，显示视频...");
        } else if (rwFemaleGuest.isTheSameUserShow(uid)) {
            rwFemaleGuest.hideVideoCover();
            ILogger.e("女嘉宾端[" + uid + "]视频流第一帧解析完成，显示视频...");
        }
    }

    /**
     * Always hides the apply button. For role 2 it promotes the user's own seat window (male for
     * mGender 0, female otherwise) and refreshes their love rank. Every role is passed on to
     * TTTHelper.
     */
    final void changeCurrentUserRole(int userRole) {
        llApplyForMike.setVisibility(View.GONE);
        if (2 == userRole) {
            if (mGender == 0) {
                rwMaleGuest.changeUserRole(userRole);
            } else {
                rwFemaleGuest.changeUserRole(userRole);
            }
            refreshLoveRankData(mCurrentUserId);
        }
        TTTHelper.getInstance().setClientRole(userRole);
        ILogger.e("METHOD -> changeCurrentUserRole | userRole -> " + userRole);
    }

    final void removeAllVideo() {
        rwMatchmaker.removeRemoteVideoView();
        rwMaleGuest.removeRemoteVideoView();
        rwFemaleGuest.removeRemoteVideoView();
    }

    final void showKickedDialog(int reasonCode, String msg) {
        // Toasts msg whenever it is non-empty or the code is 0. Otherwise it looks up a reason
        // text for the code. The room is left in every case.
        Tools.showToast(!TextUtils.isEmpty(msg) || reasonCode == 0 ? msg : Constant.getReasonByErrorCode(reasonCode));
        exitRoom();
    }

    /**
     * Parses a platform SEI whose pos list starts with the host (the entry whose id equals mid),
     * followed by up to two guests. Vacancy is checked first and host removal second. Windows are
     * filled only after both, so a user who was just removed, or sent back to the stream, is not
     * bound again by this same message.
     */
    final void parseSeiInfo(String msg) {
        try {
            // Parses the SEI JSON with fastjson. Any parse failure, null mid or non-numeric id
            // ends up in the catch below.
            Sei sei = JSON.parseObject(msg, Sei.class);
            List<Sei.Pos> pos = sei.getPos();
            // An empty position list skips all seat handling, but the finally block still clears
            // the first-SEI flag.
            if (pos == null || pos.isEmpty()) return;
            // The removal check runs only if checkVacancy returned false, because the || stops at
            // the first true.
            if (checkVacancy(pos) || checkCurrentUserRemovedByHost(pos)) return;
            for (Sei.Pos seatPos : pos) {
                if (sei.getMid().equals(seatPos.getId())) {
                    //是主播
                    liveBottomLayout.bindUserInfo(Long.valueOf(seatPos.getId()));
                    // The host is fetched only while the matchmaker window is empty. Guests are
                    // always fetched, and setRemoteVideoView drops them when their seat window
                    // already shows someone.
                    if (!rwMatchmaker.isShowing()) {
                        setRemoteVideoView(Long.valueOf(seatPos.getId()), true);
                    }
                } else {
                    setRemoteVideoView(Long.valueOf(seatPos.getId()), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The flag is cleared after the first message even when that message was empty or
            // failed to parse, so the first-SEI branches run at most once.
            isReceivedFirstSei = false;
        }
    }


    /**
     * Acts only on the first SEI and only for role 2. Size 1 means only the host is on air. Size 2
     * means one guest, whose seat is found by matchRegion. Size 3 means both guest seats are
     * taken. Any other size does nothing. Returns true when the user was sent back to the CDN stream.
     */
    private boolean checkVacancy(List<Sei.Pos> pos) {
        if (isReceivedFirstSei && mUserRole == 2) {
            // Balance gate for mGender 0. With a price of 20 and a balance of 15 it toasts and
            // calls exitVipRoom, which leaves only in room type 1. It returns false, so parsing
            // goes on.
            if (mGender == 0) {
                UserBean userBean = mCurrentUser.getUserBean();
                if (userBean != null) {
                    if (userBean.getCounts() < Tools.getConfig().getMaleGuestDatingPricePer()) {
                        Tools.showToast(ResHelper.getString(R.string.dating_diamond_balance_not_enough));
                        exitVipRoom();
                        return false;
                    }
                }
            }
            if (pos.size() == 1) {
                //只有主持人
                checkPermission(() -> showVideoContainerLayout(ctlVideoContainer), () -> {
                    Tools.showToast(ResHelper.getString(R.string.dating_permissions_message));
                    showVideoContainerLayout(ctlVideoContainer);
                });
                ILogger.e("当前用户为副播身份 | 第一次接收SEI | 嘉宾席位空缺 -> 上麦...");
            } else if (pos.size() == 2) {
                //一男或一女
                Sei.Pos second = pos.get(1);
                // matchRegion tells which seat the single on-air guest occupies.
                boolean matchedMale = rwMaleGuest.matchRegion(second);
                boolean matchedFemale = rwFemaleGuest.matchRegion(second);
                // If that guest is the current user, they are already on the mic, so the container
                // is shown and the windows get bound.
                if (mCurrentUserId == Long.valueOf(second.getId())) {
                    showVideoContainerLayout(ctlVideoContainer);
                    ILogger.e("当前嘉宾已在麦上>>>忽略解析！");
                    return false;
                }
                // Proceeds when the occupied seat belongs to the other gender. For example,
                // mGender 0 with the guest matching the female region leaves the male seat free.
                // Otherwise slowStepHandle runs and true is returned, which stops parseSeiInfo
                // from binding windows.
                if ((mGender == 0 && matchedFemale) || (mGender == 1 && matchedMale)) {
                    checkPermission(() -> showVideoContainerLayout(ctlVideoContainer), () -> {
                        Tools.showToast(ResHelper.getString(R.string.dating_permissions_message));
                        showVideoContainerLayout(ctlVideoContainer);
                    });
                    ILogger.e("当前嘉宾为副播身份 | 第一次接收SEI | 嘉宾席位空缺 -> 上麦...");
                } else {
                    Tools.showToast(ResHelper.getString(R.string.dating_auto_live_late));
                    slowStepHandle();
                    ILogger.e("当前嘉宾为副播身份 | 第一次接收SEI | 嘉宾席位已有人 -> 直接下麦...");
                    return true;
                }
            } else if (pos.size() == 3) {
                //一男一女
                Sei.Pos male = pos.get(1);
                Sei.Pos female = pos.get(2);
                if (mCurrentUserId == Long.valueOf(male.getId())
                        || mCurrentUserId == Long.valueOf(female.getId())) {
                    checkPermission(() -> showVideoContainerLayout(ctlVideoContainer), () -> {
                        Tools.showToast(ResHelper.getString(R.string.dating_permissions_message));
                        showVideoContainerLayout(ctlVideoContainer);
                    });
                    ILogger.e("当前嘉宾已在麦上>>>忽略解析！");
                    return false;
                }
                Tools.showToast(ResHelper.getString(R.string.dating_auto_live_late));
                slowStepHandle();
                ILogger.e("当前嘉宾为副播身份 | 第一次接收SEI | 嘉宾席位已有人 -> 直接下麦...");
                return true;
            }
        }
        return false;
    }

    /**
     * Only room type 1 hides the container and leaves. Other room types are left unchanged.
     */
    private void exitVipRoom() {
        if (mRoomType == 1) {
            ctlVideoContainer.setVisibility(View.INVISIBLE);
            exitRoom();
        }
    }

    private boolean checkCurrentUserRemovedByHost(List<Sei.Pos> pos) {
        // With only the host on air, a user still shown in a guest window has been removed. This
        // case is skipped on the first SEI.
        if (pos.size() == 1) {
            if (!isReceivedFirstSei && (rwMaleGuest.isTheSameUserShow(mCurrentUserId)
                    || rwFemaleGuest.isTheSameUserShow(mCurrentUserId))) {
                showCurrentRemovedByHostHint(); //主持人单方面将当前用户下麦
                return true;
            }
        } else if (pos.size() == 2) {
            // With one guest on air, the user is removed if a guest window shows them but that
            // guest's id differs. For example, current user 500 in the male window and on-air id
            // 600 means removed.
            long second = Long.valueOf(pos.get(1).getId());
            if (rwMaleGuest.isTheSameUserShow(mCurrentUserId) && second != mCurrentUserId) {
                showCurrentRemovedByHostHint(); //主持人单方面将当前用户下麦
                ILogger.e("当前用户为男嘉宾 | 麦上男嘉宾非当前用户 | 当前用户被踢下麦...");
                return true;
            }
            if (rwFemaleGuest.isTheSameUserShow(mCurrentUserId) && second != mCurrentUserId) {
                showCurrentRemovedByHostHint(); //主持人单方面将当前用户下麦
                ILogger.e("当前用户为女嘉宾 | 麦上女嘉宾非当前用户 | 当前用户被踢下麦...");
                return true;
            }
        } else if (pos.size() == 3) {
            // Both guests are checked, but removal counts only when the position's region matches
            // the seat showing the current user. For example, with user 500 in the male window, a
            // female-region 600 is ignored, while a male-region 700 removes them.
            for (int i = 1; i < 3; i++) {
                Sei.Pos guestPos = pos.get(i);
                long uid = Long.valueOf(guestPos.getId());
                boolean matchedMale = rwMaleGuest.matchRegion(guestPos);
                boolean matchedFemale = rwFemaleGuest.matchRegion(guestPos);
                if (rwMaleGuest.isTheSameUserShow(mCurrentUserId) && uid != mCurrentUserId && matchedMale) {
                    showCurrentRemovedByHostHint(); //主持人单方面将当前用户下麦
                    ILogger.e("当前用户为男嘉宾 | 麦上男嘉宾非当前用户 | 当前用户被踢下麦...");
                    return true;
                }
                if (rwFemaleGuest.isTheSameUserShow(mCurrentUserId) && uid != mCurrentUserId && matchedFemale) {
                    showCurrentRemovedByHostHint(); //主持人单方面将当前用户下麦
                    ILogger.e("当前用户为女嘉宾 | 麦上女嘉宾非当前用户 | 当前用户被踢下麦...");
                    return true;
                }
            }
        }
        return false;
    }

    private void showCurrentRemovedByHostHint() {
        // waitLeaveChannel stops repeat notices. In non-VIP rooms it is set before
        // switchLiveSource(true), so that call skips restarting the CDN pull.
        if (waitLeaveChannel) return;
        Tools.showToast(ResHelper.getString(R.string.dating_removed_by_host));
        if (mRoomType == 1) {
            exitRoom();
        } else {
            waitLeaveChannel = true;
            switchLiveSource(true);
        }
    }

    final void checkOfflineUserIdentity(long guid, int reason) {
        // The result for the host window is discarded, so a host going offline keeps its window.
        // Only a guest's window is cleared.
        rwMatchmaker.isTheSameUserShow(guid);
        if (rwMaleGuest.isTheSameUserShow(guid)) {
            rwMaleGuest.removeRemoteVideoView();
        } else if (rwFemaleGuest.isTheSameUserShow(guid)) {
            rwFemaleGuest.removeRemoteVideoView();
        }
    }

    final void checkUserIdentity(long guid, int userRole) {
        // Role 1 fills the host window if it is empty. Role 2 triggers a fetch while either guest
        // window is free, and setRemoteVideoView then picks the seat by gender.
        if (1 == userRole && !rwMatchmaker.isShowing()) {
            setRemoteVideoView(guid, true);
        } else if (2 == userRole &&
                (!rwMaleGuest.isShowing() || !rwFemaleGuest.isShowing())) {
            setRemoteVideoView(guid, false);
        }
    }

    private void setRemoteVideoView(long guid, boolean isHost) {
        // The seat checks run when the response arrives, not when the request is made. If two
        // fetches race for the same free seat, the first response fills it and the second is
        // ignored.
        RecommendRepository.getInstance().info(new InfoRequest(String.valueOf(guid)),
                new ApiObserver<UserDetail>() {
                    @Override
                    public void onNext(UserDetail response) {
                        // The love rank is refreshed for every fetched user before any window is
                        // chosen.
                        refreshLoveRankData(guid);
                        if (isHost) {
                            if (!rwMatchmaker.isShowing()) {
                                rwMatchmaker.setRemoteVideo(response);
                            }
                            return;
                        }
                        UserBase userBase = response.getUserBase();
                        if (userBase == null) return;
                        // Gender 0 goes to the male window, and any other value goes to the female
                        // window.
                        if (userBase.getGender() == 0) {
                            //男嘉宾
                            if (rwMaleGuest.isShowing()) {
                                if (ILogger.DEBUG) {
                                    ILogger.e("setRemoteVideoView | 男嘉宾[" + rwMaleGuest.getVideoUserDetail().getUserBase().getGuid() + "]在麦>>>不处理");
                                }
                                return;
                            }
                            if (ILogger.DEBUG) {
                                ILogger.e("setRemoteVideoView | 男嘉宾空缺>>>嘉宾[" + guid + "]上麦");
                            }
                            // Clears anything left in the seat before binding the new user.
                            rwMaleGuest.removeRemoteVideoView();
                            rwMaleGuest.setRemoteVideo(response);
                        } else {
                            //女嘉宾
                            if (rwFemaleGuest.isShowing()) {
                                if (ILogger.DEBUG) {
                                    ILogger.e("setRemoteVideoView | 女嘉宾[" + rwFemaleGuest.getVideoUserDetail().getUserBase().getGuid() + "]在麦>>>不处理");
                                }
                                return;
                            }
                            if (ILogger.DEBUG) {
                                ILogger.e("setRemoteVideoView | 女嘉宾空缺>>>嘉宾[" + guid + "]上麦");
                            }
                            rwFemaleGuest.removeRemoteVideoView();
                            rwFemaleGuest.setRemoteVideo(response);
                        }
                    }

                    protected void onErrorResolved(Throwable throwable, String errorMsg) {
                        if (ApiResponse.filterError(throwable, errorMsg)) {
                            BaseTools.showToast(errorMsg);
                        }
                    }
                });
    }

    final void videoLogin(long uid, Runnable action, Runnable errorAction) {
        // Acts only for the current user's own uid. For any other uid, neither callback runs.
        if (mCurrentUserId == uid) {
            RoomRepository.getInstance().videoLogin(new VideoLoginRequest(mRoomId),
                    new ApiObserver<String>() {
                        @Override
                        public void onNext(String response) {
                            ILogger.e("当前用户连麦成功，状态上报成功...");
                            DatingHelper.getInstance().refreshBalance();
                            UserBean balance = mCurrentUser != null ? mCurrentUser.getUserBean() : null;
                            // The diamond balance shown is the current value of mCurrentUser's
                            // bean, or 0 when that bean is missing.
                            int diamond = balance != null ? balance.getCounts() : 0;
                            vipRoomBottomView.setDiamondBalance(String.valueOf(diamond));
                            if (action != null) {
                                action.run();
                            }
                        }

                        protected void onErrorResolved(Throwable throwable, String errorMsg) {
                            ILogger.e("当前用户连麦成功，状态上报失败...");
                            if (ApiResponse.ApiResponseError.filterError(throwable, errorMsg)) {
                                Tools.showToast(errorMsg);
                            }
                            // errorAction runs before the error-code handling. For code 1100, the
                            // event is logged, and then room type 1 leaves while other types open
                            // the services dialog with type 1.
                            if (errorAction != null) {
                                errorAction.run();
                            }
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                if (apiException.getCode() == 1100) {
                                    LogMonitoringUtil.getInstance().onEvent("requestPayInterception");
                                    if (1 == mRoomType) {
                                        exitRoom();
                                    } else {
                                        DatingRouter.showAddedServicesDialog(mContext, 1, 0L, 0L);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    @OnClick({R.id.ll_apply_for_mike, R.id.fl_vip_chat, R.id.tv_has_new_room_msg})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_vip_chat) {
            // 私信会话
            DatingRouter.chatDialog(RePlugin.getPluginContext());
        } else if (id == R.id.ll_apply_for_mike) {
            applyDating();
        } else if (id == R.id.tv_has_new_room_msg) {
            tvHasNewRoomMsg.setVisibility(View.GONE);
            // Jumps to the last message and hides the new-message hint.
            iRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    private void applyDating() {
        // The mic application request is sent only after the permission check passes. A denial
        // shows a toast.
        checkPermission(() -> RoomRepository.getInstance().request(new RoomRequest(mRoomId), new ApplyObserver(this)),
                () -> Tools.showToast(ResHelper.getString(R.string.dating_permissions_message)));
    }

    /**
     * The list always goes to the CDN layer. After that it goes to the first window found showing
     * uid, if any. Failures are logged only in debug builds.
     */
    final void refreshLoveRankData(long uid) {
        TradeRepository.getInstance().getAdoreList(new GetAdoreListRequest(mRoomId, uid),
                new ApiObserver<GetAdoreListResponse>() {
                    @Override
                    public void onNext(GetAdoreListResponse adoreListResponse) {
                        ArrayList adoreData = adoreListResponse.getAdoreList();
                        cdnVideoView.setLoveRankData(uid, adoreData);
                        if (rwMatchmaker.isTheSameUserShow(uid)) {
                            rwMatchmaker.setLoveRankData(adoreData);
                        } else if (rwFemaleGuest.isTheSameUserShow(uid)) {
                            rwFemaleGuest.setLoveRankData(adoreData);
                        } else if (rwMaleGuest.isTheSameUserShow(uid)) {
                            rwMaleGuest.setLoveRankData(adoreData);
                        }
                    }

                    protected void onErrorResolved(Throwable throwable, String errorMsg) {
                        if (ILogger.DEBUG) {
                            ILogger.e("获取用户[" + uid + "]爱慕榜失败：" + throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        commonRoomCallback.refreshPrivateMessageStatus();
    }

    /**
     * Holds the activity through a WeakReference, so pending delayed messages do not keep a
     * finished activity in memory. Each message is dropped once the activity is gone or destroyed.
     */
    private static class ServiceHandler extends Handler {

        private final WeakReference<DatingCommonRoomActivity> mActivityWeakReference;

        public ServiceHandler(DatingCommonRoomActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mActivityWeakReference.get() == null) {
                return;
            }
            if (mActivityWeakReference.get().activityIsDestroyed()) return;
            if (msg.what == CODE_SHOW_EXPRESS_HEART_DIALOG) {
                // Each run re-posts this message, so the heart dialog repeats while a female guest
                // is known.
                mActivityWeakReference.get().showExpressHeartDialogDelayer();
            } else if (msg.what == CODE_HIDE_PREVENT_CHEATING_TIPS) {
                mActivityWeakReference.get().hidePreventCheatingTipsAnimation();
            }
        }
    }

    private void showExpressHeartDialogDelayer() {
        // Returns before scheduling when mGender is 1, so the repeating heart dialog never starts
        // for those users.
        if (mGender == 1) return;
        int duration = Tools.getConfig().getPopStayTime();
        // Config time is in seconds, and 0 falls back to 120, so the next message is posted 120 ×
        // 1000 = 120000 ms later.
        if (duration == 0) duration = 120;
        // The female detail from the video window wins over the one from the CDN layer. With
        // neither known, nothing is shown this time; the next run is scheduled either way.
        if (rwFemaleGuest.getVideoUserDetail() != null || cdnVideoView.getmFemaleUserDetail() != null) {
            UserDetail femaleGuestDetail = rwFemaleGuest.getVideoUserDetail() == null
                    ? cdnVideoView.getmFemaleUserDetail() : rwFemaleGuest.getVideoUserDetail();
            if (femaleGuestDetail != null) {
                DatingDialogHelper.showLikeFemaleGuestDialog(this, femaleGuestDetail, mRoomId);
            }
        }
        ILogger.e("启动定时策略：" + duration + "s，后向当前男嘉宾弹赠送礼物窗口...");
        if (mServiceHandler != null) {
            mServiceHandler.sendEmptyMessageDelayed(CODE_SHOW_EXPRESS_HEART_DIALOG,
                    duration * 1000);
        }
    }

    final void switchLiveSource(boolean backToCdn) {
        // Hidden first so neither source is visible while the switch runs.
        ctlVideoContainer.setVisibility(View.INVISIBLE);
        if (backToCdn) {
            // In room type 1, going back to the CDN stream means leaving the room. Other types
            // tear down the channel and video login, show the apply button and CDN view, and hide
            // all three windows.
            if (1 == mRoomType) {
                //退出房间
                exitRoom();
            } else {
                //断开连麦
                removeAllVideo();
                leaveChannel();
                videoLogout();
                llApplyForMike.setVisibility(View.VISIBLE);
                cdnVideoView.setVisibility(View.VISIBLE);
                rwMatchmaker.setVisibility(View.GONE);
                rwMaleGuest.setVisibility(View.GONE);
                rwFemaleGuest.setVisibility(View.GONE);
                //开启CDN拉流
                if (!waitLeaveChannel) {
                    startCdnPull();
                }
            }
        } else {
            //尝试连麦
            videoLogin(mCurrentUserId, () -> {
                rwMatchmaker.setVisibility(View.VISIBLE);
                rwFemaleGuest.setVisibility(View.VISIBLE);
                rwMaleGuest.setVisibility(View.VISIBLE);
                cdnVideoView.stopCDNPull();
                cdnVideoView.setVisibility(View.GONE);
                // On the mic the user is a guest (role 2), and the one-time auto-join is spent.
                mUserRole = 2;
                isJustEntered = false;
                joinChannel();
            }, () -> {
                if (1 == mRoomType) {
                    //退出房间
                    exitRoom();
                } else {
                    showVideoContainerLayout(ctlVideoContainer);
                }
            });
            ILogger.e("加入频道上麦...");
        }
    }

    final void startCdnPull() {
        // Uses the pull host and room id held by the base activity.
        cdnVideoView.startCDNPull(mCdnPullHost, mRoomId);
        ILogger.e("开始CDN拉流...");
    }

    /**
     * Hides both the CDN view and the container, so the screen shows neither source until
     * something else reveals them.
     */
    final void stopCDNPull() {
        cdnVideoView.stopCDNPull();
        cdnVideoView.setVisibility(View.INVISIBLE);
        ctlVideoContainer.setVisibility(View.INVISIBLE);
        ILogger.e("停止CDN拉流...");
    }

    @BindView(R.id.ll_roll_tips)
    LinearLayout llRollTips;
    @BindView(R.id.tv_roll_tips)
    TextView tvRollTips;
    @BindView(R.id.cdn_video_view)
    CDNVideoView cdnVideoView;
    @BindView(R.id.ctl_video_container)
    ConstraintLayout ctlVideoContainer;
    /**
     * The host, male guest and female guest seat windows. Seat logic picks among them with
     * isTheSameUserShow or isShowing.
     */
    @BindView(R.id.rw_matchmaker)
    RemoteWindow rwMatchmaker;
    @BindView(R.id.rw_male_guest)
    RemoteWindow rwMaleGuest;
    @BindView(R.id.rw_female_guest)
    RemoteWindow rwFemaleGuest;
    @BindView(R.id.live_toolbar)
    LiveToolbarLayout liveToolbarLayout;
    @BindView(R.id.tv_apply_price)
    TextView tvApplyPrice;
    @BindView(R.id.gift_show_layout)
    GiftMessageShowLayout giftShowLayout;
    @BindView(R.id.vip_enter_show_layout)
    VipEnterMessageShowLayout vipEnterMessageShowLayout;
    @BindView(R.id.svga_view)
    SVGAnimationView svgAnimationView;
    @BindView(R.id.svga_full_view)
    SVGAnimationView svgFullScreenAnimationView;
    /**
     * Not bound from the layout; it is created in initView.
     */
    DatingMessageAdapter messageAdapter;
    @BindView(R.id.lbl_bottom)
    LiveBottomLayout liveBottomLayout;
    @BindView(R.id.ll_apply_for_mike)
    LinearLayout llApplyForMike;
    @BindView(R.id.recyclerview)
    IRecyclerView iRecyclerView;
    private ServiceHandler mServiceHandler;
    @BindView(R.id.auth_lovers_notice)
    FullChannelNoticeLayout fullChannelNoticeLayout;
    @BindView(R.id.ctl_root)
    ConstraintLayout ctlRoot;
    @BindView(R.id.say_hi_view)
    SayHiMessageView sayHiMessageView;
    @BindView(R.id.ll_vip_view)
    VipRoomBottomView vipRoomBottomView;
    @BindView(R.id.fl_vip_chat)
    FrameLayout flVipChat;
    @BindView(R.id.tv_has_new_room_msg)
    TextView tvHasNewRoomMsg;
    /**
     * Starts true, as if the message list were at its bottom before any scroll.
     */
    boolean msgIsScrolledLastPosition = true;
    /**
     * Consecutive pull failures since the last success, from 0 to 3.
     */
    int cdnPullRetryCount;
    /**
     * Set when the host removes the user. It blocks repeated removal notices and the CDN restart
     * in switchLiveSource.
     */
    boolean waitLeaveChannel;
    /**
     * True until the first platform SEI has been parsed; parseSeiInfo clears it in its finally
     * block.
     */
    boolean isReceivedFirstSei = true;
    /**
     * Allows the one-time auto-join on the first CDN SEI for role 2. It is cleared there or when
     * the user goes on the mic.
     */
    private boolean isJustEntered = true;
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
            DatingDialogHelper.showShareAppDialog(DatingCommonRoomActivity.this);
        }

        @Override
        public void onChatClick() {
            // 私信会话
            DatingRouter.chatDialog(RePlugin.getPluginContext());
        }

        @Override
        public void onGiveRoseClick(long receiveUserId, String productCode, int giftNum) {
            LogMonitoringUtil.getInstance().onEvent("bottomRose");
            DatingHelper.getInstance().giveGift(mContext, receiveUserId, mRoomId, productCode, giftNum);
        }

        @Override
        public void onGiveGiftClick() {
            // Prefers the host detail from the host window, falls back to the CDN layer's copy,
            // and does nothing when neither is known.
            UserDetail userDetail = rwMatchmaker.getVideoUserDetail();
            if (userDetail == null) {
                userDetail = cdnVideoView.getmMatchmakerUserDetail();
            }
            if (userDetail != null) {
                UserBase userBase = userDetail.getUserBase();
                if (userBase != null) {
                    mReceiveGiftUserId = userBase.getGuid();
                    mReceiveGiftUserNickname = userBase.getNickName();
                    mReceiveGiftUserAvatar = userBase.getIconUrlMininum();
                    LogMonitoringUtil.getInstance().onEvent("bottomGift");
                    DatingRouter.showAddedServicesDialog(mContext, 0, userBase.getGuid(),
                            mRoomId, userBase.getNickName(), userBase.getIconUrlMininum(), false);
                }
            }
        }
    };
    /**
     * RoomCallback gets this activity. Being a field initializer, it exists before any lifecycle
     * method runs.
     */
    private final AbstractDatingRoomCallback commonRoomCallback = new RoomCallback(this);

    /**
     * One listener shared by all three windows. Extending SimpleListener lets it override only the
     * events it handles.
     */
    private RemoteWindow.Listener remoteWindowListener = new RemoteWindow.SimpleListener() {
        @Override
        public void onShowGiftClick(UserDetail userDetail) {
            if (userDetail == null) {
                return;
            }
            UserBase userBase = userDetail.getUserBase();
            if (userBase != null) {
                long guid = userBase.getGuid();
                // The event name depends on which window shows the user. The receiver fields are
                // stored in every case.
                if (rwMatchmaker.isTheSameUserShow(guid)) {
                    LogMonitoringUtil.getInstance().onEvent("hostGift");
                } else if (rwMaleGuest.isTheSameUserShow(guid)) {
                    LogMonitoringUtil.getInstance().onEvent("hostBoyGift");
                } else if (rwFemaleGuest.isTheSameUserShow(guid)) {
                    LogMonitoringUtil.getInstance().onEvent("hostGirlGift");
                }
                mReceiveGiftUserId = guid;
                mReceiveGiftUserNickname = userBase.getNickName();
                mReceiveGiftUserAvatar = userBase.getIconUrlMininum();
                showGiveGiftDialog(guid, userBase.getNickName(), userBase.getIconUrlMininum());
            }
        }

        @Override
        public void onShowUserDetailClick(UserDetail userDetail) {
            UserBase userBase = userDetail.getUserBase();
            if (userBase != null) {
                long guid = userBase.getGuid();
                showUserDetailCardDialog(guid);
            }
        }

        @Override
        public void onGiveRoseClick(long receiveUserId, int giftNum) {
            // The host window logs hostRose, and every other receiver logs hostGirlRose.
            if (rwMatchmaker.isTheSameUserShow(receiveUserId)) {
                LogMonitoringUtil.getInstance().onEvent("hostRose");
            } else {
                LogMonitoringUtil.getInstance().onEvent("hostGirlRose");
            }
            DatingHelper.getInstance().giveGift(mContext, receiveUserId, mRoomId, PluginConstant.GIFT_ID_ROSE, giftNum);
        }

        @Override
        public void onGiveApplauseClick(long receiveUserId, int giftNum) {
            // Sent with the rose gift id and logged as hostBoyRose.
            LogMonitoringUtil.getInstance().onEvent("hostBoyRose");
            DatingHelper.getInstance().giveGift(mContext, receiveUserId, mRoomId, PluginConstant.GIFT_ID_ROSE, giftNum);
        }

        @Override
        public void onShowLoveRankClick(UserDetail userDetail) {
            UserBase userBase = userDetail.getUserBase();
            if (userBase == null) return;
            // The dialog title is built from the user's nickname.
            String title = ResHelper.format(R.string.dating_love_rank_title_format1, userBase.getNickName());
            ILogger.e("爱慕榜：[title:" + title + ",roomId:" + mRoomId + ",userId:" + userBase.getGuid() + "]");
            DatingDialogHelper.showLoveRankDialog(DatingCommonRoomActivity.this,
                    title, mRoomId, userBase.getGuid());
        }

        @Override
        public void onAddBuddy(UserDetail userDetail) {
            UserBase userBase = userDetail.getUserBase();
            if (userBase != null) {
                DatingRouter.showAddedServicesDialog(mContext, 0, userBase.getGuid(),
                        mRoomId, userBase.getNickName(), userBase.getIconUrlMininum(), true);
            }
        }

        @Override
        public void onOpenChat(UserDetail userDetail) {
            UserBase userBase = userDetail.getUserBase();
            if (userBase != null) {
                // Opens chat with the middle-size icon, whereas the other dialogs pass the
                // minimum-size one.
                DatingRouter.chat(mContext, userBase.getGuid(), userBase.getNickName(), userBase.getIconUrlMiddle());
            }
        }

        @Override
        public void onFollow(long uid) {
            follow(uid);
        }
    };

}
