/*
 * Renders one seat of a live blind-date room: a video frame plus name, description, mute, follow
 * or friend, gift, invite and love-rank controls, whose visibility depends on the viewer's role
 * and on whether the seat is bound to the anchor. The host calls initBindRole once to fix the
 * role, the anchor binding and the layout index. It then calls setRemoteVideo or
 * removeRemoteVideoView to bind or clear a user, and both of these end in resetView, which reruns
 * initView and recomputes the controls' visibility. Clicks are routed through onClick to a single
 * Listener, and audio and video calls go to the TTTHelper singleton. Mute marks reported before a
 * user is bound are held in a set and applied when that user is bound.
 */
package com.ixdadex.liveblinddate.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.lib.logger.ILogger;
import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.Adore;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserDetail;
import com.core.lib.util.Tools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.constant.PluginConstant;
import com.ixdadex.liveblinddate.model.CdnSei;
import com.ixdadex.liveblinddate.model.Sei;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.util.TTTHelper;
import com.qihoo360.replugin.RePlugin;
import com.bribetix.expansion.bean.VideoCompositingLayout;
import com.bribetix.wstechapi.model.VideoCanvas;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class RemoteWindow extends ConstraintLayout {

    /**
     * Seconds that setInviteClickIntercept keeps invite clicks diverted to a toast; the timer
     * reads it with TimeUnit.SECONDS.
     */
    private static final long DEFAULT_INVITE_CLICK_INTERVAL = 10;
    /**
     * Holds the pending re-enable timer so onDetachedFromWindow can dispose it once the view
     * leaves the window.
     */
    private Disposable inviteClickObserver;
    /**
     * When false, an invite click shows a wait toast instead of reaching onInviteGuestClick.
     */
    private boolean inviteEnable = true;

    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.iv_mute)
    ImageView ivMute;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.fl_placeholder)
    FrameLayout flPlaceHolder;
    @BindView(R.id.ctl_bottom)
    ConstraintLayout ctlBottom;
    @BindView(R.id.ctl_love_rank)
    ConstraintLayout ctlLoveRank;
    @BindView(R.id.tv_add_buddy)
    TextView tvAddBuddy;
    @BindView(R.id.fl_invite_guest)
    FrameLayout flInviteGuest;
    @BindView(R.id.iv_more_menu)
    ImageView ivMoreMenu;
    @BindView(R.id.iv_video_cover)
    ImageView ivVideoCover;
    @BindView(R.id.ll_operate_menu)
    LinearLayout llOperateMenu;
    @BindView(R.id.fl_send_wechat_id)
    FrameLayout flSendWeChatId;
    @BindView(R.id.iv_label_matchmaker)
    ImageView ivLabelMatchmaker;
    @BindView(R.id.ll_vacancy)
    LinearLayout llVacancy;
    @BindView(R.id.ll_right_gift)
    LinearLayout llRightGift;
    @BindView(R.id.cgv_rose)
    ComboGiftView comboRoseView;
    @BindView(R.id.civ_love_rank_no1)
    CircleImageView civLoveRankNo1;
    @BindView(R.id.civ_love_rank_no2)
    CircleImageView civLoveRankNo2;
    @BindView(R.id.civ_love_rank_no3)
    CircleImageView civLoveRankNo3;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;

    private Listener listener;
    /**
     * Zero means unset, and setRemoteVideo throws until initBindRole stores a nonzero value; 1
     * takes the first branch of resetView, and 2 enables the own-seat checks.
     */
    private int currentUserRole;    /** 当前用户角色 */
    /**
     * Chooses between local and remote rendering in setRemoteVideo, and between local and remote
     * muting in mute().
     */
    private boolean viewBindAnchorRole;     /** 绑定用户角色 */
    /**
     * Null means an empty seat; most click cases and the resetView branches test it before using
     * it.
     */
    private UserDetail videoUserDetail; /** 绑定的直播间用户 */
    /**
     * Reused by getRegion, so each call mutates and returns this same instance.
     */
    private VideoCompositingLayout.Region region = new VideoCompositingLayout.Region();
    /**
     * Values 0, 1 and 2 map to fixed fractions of the composite frame in getRegion and
     * matchRegion; any other value matches no region.
     */
    private int videoViewIndex;     /** 当前VideoView的布局索引位置 */
    /**
     * 记录那些用户已被闭麦
     */
    private Set<Long> muteUserIdSet = new HashSet<>();
    /**
     * true表示是真正的初始化
     * false:表示非初始化操作，例如由于role角色的改变重新执行只过程...
     */
    private boolean isInitialize = true;

    /**
     * Only one listener is kept, and callbacks are skipped while it is null.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public UserDetail getVideoUserDetail() {
        return videoUserDetail;
    }

    public RemoteWindow(Context context) {
        this(context, null);
    }

    public RemoteWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated and ButterKnife bound before initView, because initView touches
     * comboRoseView.
     */
    public RemoteWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_layout_remote_window, this, true);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * 抽取代码，初始化特公共的页面元素
     */
    private void initView(){
        // Still null when called from the constructor, so the rose button is first configured when
        // resetView runs after a user is bound.
        if (videoUserDetail == null) {
            return;
        }

        UserBase userBase = videoUserDetail.getUserBase();
        if (userBase == null) {
            return;
        }

        /** [送礼]功能 */
        comboRoseView.setParams(R.drawable.ic_rose, userBase.getGuid(), PluginConstant.GIFT_ID_ROSE);
        // ComboGiftView supplies the guid and count, and nums is forwarded as the gift count.
        comboRoseView.setOnClickListener((guid, id, nums) -> {
            if (listener != null) {
                if (videoUserDetail != null) {
                    if (ILogger.DEBUG) {
                        ILogger.e("快捷送礼物 | videoUserDetail：" + videoUserDetail.toString());
                    }

                    listener.onGiveRoseClick(guid, nums);
                }
            }
        });
    }

    @OnClick({R.id.tv_perfect_information, R.id.ctl_bottom, R.id.fl_gift, R.id.fl_invite_guest, R.id.tv_add_buddy, R.id.iv_mute,
            R.id.iv_more_menu, R.id.fl_video, R.id.fl_send_wechat_id, R.id.ctl_love_rank, R.id.tv_remove_guest})
    public void onClick(View view) {
        // Every click closes the operate menu first; the iv_more_menu case reopens it afterwards,
        // so that button still shows the menu.
        dismissOperateMenu();

        switch (view.getId()) {
            case R.id.ctl_love_rank:{
                if (listener != null) {
                    if (videoUserDetail != null) {
                        listener.onShowLoveRankClick(videoUserDetail);
                    }
                }
                break;
            }
            case R.id.tv_perfect_information: {
                if (listener != null) {
                    if (videoUserDetail != null) {
                        listener.onPerfectInformation(videoUserDetail);
                    }
                }
                break;
            }
            // Not gated on videoUserDetail, because resetView shows the invite button only on an
            // empty seat for role 1; during the interval set by setInviteClickIntercept the click
            // only shows a toast.
            case R.id.fl_invite_guest: {
                if (listener != null) {
                    if (inviteEnable) {
                        listener.onInviteGuestClick();
                    } else {
                        Tools.showToast(ResHelper.getString(R.string.dating_invite_wait_user_accept));
                    }
                }
                break;
            }
            case R.id.ctl_bottom: {
                if (listener != null) {
                    if (videoUserDetail != null) {
                        listener.onShowUserDetailClick(videoUserDetail);
                    }
                }
                break;
            }
            // Tapping the video and tapping the gift button both open the gift flow for the shown
            // user.
            case R.id.fl_gift:
            case R.id.fl_video: {
                if (listener != null) {
                    if (videoUserDetail != null) {
                        listener.onShowGiftClick(videoUserDetail);
                    }
                }
                break;
            }
            case R.id.tv_add_buddy: {
                if (listener != null) {
                    if (videoUserDetail != null) {
                        /** 如果当前用户非主播端，且视频展示的用户未关注时，点击后需先进行关注操作 */
                        if (currentUserRole != 1 && videoViewIndex == 0 && videoUserDetail.getIsFollow() == 0){
                            listener.onFollow(videoUserDetail.getUserBase().getGuid());
                        } else {
                            if (videoUserDetail.getIsFriend() == 0) {
                                listener.onAddBuddy(videoUserDetail);
                            } else {
                                listener.onOpenChat(videoUserDetail);
                            }
                        }
                    }
                }
                break;
            }
            // removeRemoteVideoView runs even with no listener or no bound user, so the seat is
            // cleared locally at once.
            case R.id.tv_remove_guest: {
                if (listener != null) {
                    if (videoUserDetail != null) {
                        UserBase userBase = videoUserDetail.getUserBase();
                        if (userBase != null) {
                            listener.onRemoveGuest(userBase.getGuid());
                        }
                    }
                }
                removeRemoteVideoView();
                break;
            }
            case R.id.fl_send_wechat_id: {
                if (listener != null) {
                    if (videoUserDetail != null) {
                        UserBase userBase = videoUserDetail.getUserBase();
                        if (userBase != null) {
                            listener.onSendWeChatIdToGuest(userBase.getGuid());
                        }
                    }
                }
                break;
            }
            case R.id.iv_mute: {
                // Only role 1 may toggle audio here; for any other role the click ends without a
                // callback.
                if (1 != currentUserRole) {
                    /** 当前用户非主播角色 */
                    return;
                }

                mute();
                break;
            }
            case R.id.iv_more_menu: {
                llOperateMenu.setVisibility(VISIBLE);
                break;
            }
        }
    }

    public void dismissOperateMenu() {
        llOperateMenu.setVisibility(GONE);
    }

    /**
     * 初始化只需要执行一次 -> 进入直播间初始化用户某个位置展示用户角色
     */
    public void initBindRole(int currentUserRole, boolean viewBindAnchorRole, BaseUserView userView, int videoViewIndex) {
        this.currentUserRole = currentUserRole;
        this.viewBindAnchorRole = viewBindAnchorRole;
        this.videoViewIndex = videoViewIndex;

        if (userView != null) {
            tvNickname.setText(userView.getNickName());
            // Arguments are age, height and city, in that order, for the format string.
            tvDesc.setText(ResHelper.format(R.string.dating_room_guest_desc, userView.getAge(), userView.getHeight(), userView.getCity()));
            ivVideoCover.setVisibility(VISIBLE);
            ImgUtils.load(RePlugin.getPluginContext(), userView.getIconUrlMininum(), 0, civAvatar);
            ImgUtils.load(RePlugin.getPluginContext(), userView.getIconUrlMiddle(), 0, ivVideoCover);
        }

        resetView();
    }

    /**
     * The anchor binding and the index stay as initBindRole set them; only the role changes before
     * the layout is recomputed.
     */
    public void changeUserRole(int currentUserRole) {
        this.currentUserRole = currentUserRole;

        resetView();
    }

    /**
     * 重置视图
     */
    private void resetView() {
        /** 公共显示UI */
        initView();

        // Hides the cover on every reset; setRemoteVideo shows it again right after its own
        // resetView call.
        hideVideoCover();

        // The love-rank strip starts hidden on each reset, and only setLoveRankData with a
        // non-empty list shows it again.
        ctlLoveRank.setVisibility(GONE);
        // Four layouts follow, chosen by whether the role is 1 and by viewBindAnchorRole. Inside
        // the non-anchor, non-role-1 branch, a role-2 viewer whose index and gender match sees
        // their own seat.
        if (1 == currentUserRole) {
            if (viewBindAnchorRole) {
                /**
                 * 当前用户：主播
                 * 主播端展示自己
                 */
                ctlBottom.setVisibility(VISIBLE);
                ivMute.setVisibility(VISIBLE);
                tvDesc.setVisibility(GONE);
                tvAddBuddy.setVisibility(GONE);
                ivMoreMenu.setVisibility(GONE);
                flInviteGuest.setVisibility(GONE);
                llVacancy.setVisibility(GONE);
                llRightGift.setVisibility(videoUserDetail != null ? VISIBLE : GONE);
                ivLabelMatchmaker.setVisibility(videoUserDetail != null ? VISIBLE : GONE);
                showAnchorLevelLabel();
                flSendWeChatId.setVisibility(GONE);
                // The placeholder and the user controls are mutually exclusive: the placeholder
                // shows only while no user is bound.
                flPlaceHolder.setVisibility(videoUserDetail == null ? VISIBLE : GONE);
                ILogger.e(isInitialize ? "[初始化]->" : "[非初始化]->主播端展示自己...");
            } else {
                /**
                 * 当前用户：主播
                 * 主播端展示副播，没有副播时显示[邀请嘉宾]的占位图
                 */
                tvDesc.setVisibility(VISIBLE);
                llVacancy.setVisibility(GONE);
                ivMoreMenu.setVisibility(VISIBLE);
                ctlBottom.setVisibility(videoUserDetail != null ? VISIBLE : GONE);
                ivMute.setVisibility(videoUserDetail != null ? VISIBLE : GONE);
                llRightGift.setVisibility(videoUserDetail != null ? VISIBLE : GONE);
                // The invite button and the placeholder appear only on an empty seat, the reverse
                // of the user controls around them.
                flInviteGuest.setVisibility(videoUserDetail != null ? GONE : VISIBLE);
                flPlaceHolder.setVisibility(videoUserDetail != null ? GONE : VISIBLE);
                tvAddBuddy.setVisibility(GONE);
                ivLabelMatchmaker.setVisibility(GONE);
                flSendWeChatId.setVisibility(VISIBLE);
                ILogger.e(isInitialize ? "[初始化]->" : "[非初始化]->主播端展示副播...");
            }
        } else {
            /**
             * 非主播用户（副播|观众）
             */
            flSendWeChatId.setVisibility(GONE);
            if (viewBindAnchorRole) {
                /**
                 * 副播|观众端展示主播
                 */
                ctlBottom.setVisibility(VISIBLE);
                tvDesc.setVisibility(GONE);
                ivMute.setVisibility(VISIBLE);
                tvAddBuddy.setVisibility(VISIBLE);
                ivMoreMenu.setVisibility(GONE);
                flInviteGuest.setVisibility(GONE);
                llVacancy.setVisibility(GONE);
                ivLabelMatchmaker.setVisibility(videoUserDetail != null ? VISIBLE : GONE);
                showAnchorLevelLabel();
                // The follow state is applied only when a user is bound, and
                // updateRelationshipStatus also returns early for users whose type is not 2.
                if (videoUserDetail != null) {
                    updateRelationshipStatus(videoUserDetail.getIsFollow());
                }
                llRightGift.setVisibility(videoUserDetail != null ? VISIBLE : GONE);
                flPlaceHolder.setVisibility(videoUserDetail == null ? VISIBLE : GONE);
                ILogger.e(isInitialize ? "[初始化]->" : "[非初始化]->副播|观众端展示主播...");
            } else {

                ivLabelMatchmaker.setVisibility(GONE);
                // Example: role 2 with index 1 and gender 0, or with index 2 and gender 1, counts
                // as the viewer's own seat; setRemoteVideo uses the same test to pick local
                // rendering.
                if (2 == currentUserRole && videoUserDetail != null &&
                        ((videoViewIndex == 1 && videoUserDetail.getUserBase().getGender() == 0) ||
                        (videoViewIndex == 2 && videoUserDetail.getUserBase().getGender() == 1))){
                    /** 副播端展示自己 */
                    ctlBottom.setVisibility(videoUserDetail != null ? VISIBLE : GONE);
                    ivMoreMenu.setVisibility(GONE);
                    ivMute.setVisibility(videoUserDetail != null ? VISIBLE : GONE);
                    flInviteGuest.setVisibility(GONE);
                    llVacancy.setVisibility(GONE);
                    llRightGift.setVisibility(videoUserDetail != null ? VISIBLE : GONE);
                    flPlaceHolder.setVisibility(videoUserDetail == null ? VISIBLE : GONE);
                    ILogger.e(isInitialize ? "[初始化]->" : "[非初始化]->副播端展示自己...");
                } else {
                    /**
                     * 观众端展示副播
                     * 显示[加好友]或[发消息]按钮，没有副播时显示空位
                     */
                    ctlBottom.setVisibility(videoUserDetail != null ? VISIBLE : GONE);
                    ivMute.setVisibility(videoUserDetail != null ? VISIBLE : GONE);
                    tvDesc.setVisibility(VISIBLE);
                    // The button text is set from the friend flag only when a user is bound; on an
                    // empty seat the button is hidden instead.
                    if (videoUserDetail != null) {
                        if (videoUserDetail.getIsFriend() == 0) {
                            tvAddBuddy.setText(ResHelper.getString(R.string.dating_add_buddy));
                        } else {
                            tvAddBuddy.setText(ResHelper.getString(R.string.dating_send_message));
                        }
                    }
                    tvAddBuddy.setVisibility(videoUserDetail != null ? VISIBLE : GONE);
                    ivMoreMenu.setVisibility(GONE);
                    llVacancy.setVisibility(videoUserDetail != null ? GONE : VISIBLE);
                    flInviteGuest.setVisibility(GONE);
                    llRightGift.setVisibility(videoUserDetail != null ? VISIBLE : GONE);
                    flPlaceHolder.setVisibility(videoUserDetail == null ? VISIBLE : GONE);
                    ILogger.e(isInitialize ? "[初始化]->" : "[非初始化]->观众端展示副播...");
                }
            }
        }

        // Only the first reset logs as initialization; later resets log as role or binding
        // changes.
        isInitialize = false;
    }

    /**
     * Sets the level badge only for a bound user of type 2 that has host info; when ResHelper
     * returns 0, the previous image is kept.
     */
    private void showAnchorLevelLabel() {
        if (videoUserDetail != null) {
            UserBase userBase = videoUserDetail.getUserBase();
            if (userBase != null) {
                if (videoUserDetail.getHostInfo() != null) {
                    if (userBase.getUserType() == 2) {
                        int hostType = videoUserDetail.getHostInfo().getHostType();
                        int hostLevelDrawable = ResHelper.getHostLevelRoomLabel(userBase.getGender(), hostType);
                        if (hostLevelDrawable != 0) {
                            ivLabelMatchmaker.setImageResource(hostLevelDrawable);
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示视频用户
     */
    public void setRemoteVideo(UserDetail videoUserDetail) {
        // Zero is the unset role, so initBindRole must run before any bind.
        if (currentUserRole == 0) {
            throw new RuntimeException("请先初始化调用setCurrentUserRole(int role)方法，设置直播间当前用户角色及绑定控件角色...");
        }

        // The field is stored before the null checks, so passing null marks the seat empty and
        // returns; clearing the views is left to removeRemoteVideoView.
        this.videoUserDetail = videoUserDetail;

        if (ILogger.DEBUG) {
            ILogger.e(videoUserDetail != null ? videoUserDetail.toString() : "videoUserDetail is null");
        }

        if (videoUserDetail == null) {
            return;
        }

        UserBase userBase = videoUserDetail.getUserBase();
        if (userBase == null) {
            return;
        }

        // Video is enabled and a fresh renderer view is created on each bind; the previous surface
        // is dropped by removeAllViews below.
        TTTHelper.getInstance().enableVideo();

        SurfaceView videoSurface = TTTHelper.getInstance().createRendererView(getContext());
        VideoCanvas videoCanvas = new VideoCanvas(userBase.getGuid(), 160102, videoSurface);
        /**
         * 如果当前用户是主播，且显示的用户也是主播
         */

        if (1 == currentUserRole && viewBindAnchorRole) {
            /** 展示的是当前主播 */
            TTTHelper.getInstance().setupLocalVideo(videoCanvas, 1);
        } else {
            boolean isRoleVice = false;
            // Uses the same own-seat test as resetView, so rendering and layout agree on which
            // seat is local.
            if (2 == currentUserRole &&
                    ((videoViewIndex == 1 && videoUserDetail.getUserBase().getGender() == 0) ||
                    (videoViewIndex == 2 && videoUserDetail.getUserBase().getGender() == 1))){
                /** 副播端展示副播自己 */
                isRoleVice = true;
            }

            ILogger.e("副播端展示自己 -> " + isRoleVice);
            if (isRoleVice) {
                TTTHelper.getInstance().setupLocalVideo(videoCanvas, 1);
            } else {
                /** 展示的是远端用户 */
                TTTHelper.getInstance().setupRemoteVideo(videoCanvas);
            }
        }
        // Clears any earlier surface, so the frame holds only the new renderer.
        flVideo.removeAllViews();
        flVideo.addView(videoSurface);

        tvNickname.setText(userBase.getNickName());
        ImgUtils.load(RePlugin.getPluginContext(), userBase.getIconUrlMiddle(), 0, civAvatar);
        // Height comes from getUserMend() rather than from UserBase, and a null or empty city is
        // replaced by an empty string before formatting.
        tvDesc.setText(ResHelper.format(R.string.dating_room_guest_desc, userBase.getAge(),
                videoUserDetail.getUserMend().getHeight(), (TextUtils.isEmpty(userBase.getCity()) ? "" : userBase.getCity())));

        if (ILogger.DEBUG) {
            ILogger.e("METHOD setRemoteVideo -> age：" + userBase.getAge() + " | height：" + videoUserDetail.getUserMend().getHeight() +
                    " | city：" + userBase.getCity());
        }

        // resetView runs after the text is set and hides the cover, which is why the cover is
        // shown again just after it.
        resetView();

        ivVideoCover.setVisibility(VISIBLE);
        ImgUtils.load(RePlugin.getPluginContext(), userBase.getIconUrlMiddle(), 0, ivVideoCover);

        for (long id : muteUserIdSet) {
            ILogger.e("已被静音的用户ID：" + id + ",当前嘉宾ID：" + userBase.getGuid());
        }
        // A match sets the mute icon and then removes only this user's ID, so the IDs of other
        // muted users are kept for when they are bound.
        if (muteUserIdSet.contains(userBase.getGuid())) {
            ILogger.e("当前用户" + userBase.getGuid() + "已被静音");
            // This also calls onMuteStatusChange, so listeners see the restored mute state.
            setMicrophoneStatus(true);
            muteUserIdSet.remove(userBase.getGuid());
        }
    }

    /**
     * 移除当前展示的video
     */
    public void removeRemoteVideoView() {
        // Clearing the user first makes resetView choose the empty-seat layout; the mute icon is
        // reset, so the next user starts unmuted unless muteUserIdSet holds their ID.
        videoUserDetail = null;
        flVideo.removeAllViews();

        ctlBottom.setVisibility(GONE);
        tvNickname.setText("");
        tvDesc.setText("");
        ivMute.setSelected(false);

        resetView();
    }

    /**
     * Reads the current state from the icon's selected flag and requests the opposite. The icon
     * flips only when TTTHelper returns 0, while the listener is notified whatever the result.
     */
    private void mute() {
        boolean isMuted = ivMute != null && ivMute.isSelected();

        // Stays -1 when a remote seat has no bound user, so the icon is left as it is.
        int result = -1;
        if (viewBindAnchorRole) {
            /** 展示的是当前主播 */
            result = TTTHelper.getInstance().audioMuteLocalAudioStream(!isMuted);
        } else {
            /** 展示的是远端用户 */
            UserBase userBase = (videoUserDetail != null) ? videoUserDetail.getUserBase() : null;
            if (userBase != null) {
                result = TTTHelper.getInstance().audioMuteRemoteSpeaking(userBase.getGuid(), !isMuted);
            }
        }

        if (result == 0) {
            if (ivMute != null) {
                ivMute.setSelected(!isMuted);
            }
        }

        if (listener != null) {
            listener.onMuteStatusChange();
        }
    }

    /**
     * 判断当前展示的用户是否指定GUID的用户
     */
    public boolean isTheSameUserShow(long guid) {
        // Returns false for an empty seat or a user without UserBase, and otherwise compares
        // guids.
        if (videoUserDetail != null) {
            if (videoUserDetail.getUserBase() != null) {
                return videoUserDetail.getUserBase().getGuid() == guid;
            }
        }

        return false;
    }

    /**
     * Returns null for an empty seat. Example: index 1 gives x 0, y 0.5, width 0.5 and height 0.5,
     * while index 2 gives a full-height, half-width strip starting at x 0.5.
     */
    public VideoCompositingLayout.Region getRegion() {
        if (videoUserDetail == null) {
            return null;
        }

        UserBase userBase = videoUserDetail.getUserBase();
        if (userBase == null) {
            return null;
        }

        // mUserID is written even for an index outside 0 to 2; in that case the coordinates keep
        // whatever values were last written into the shared region.
        region.mUserID = userBase.getGuid();
        if (videoViewIndex == 0) {
            region.x = 0;
            region.y = 0;
            region.width = 0.5;
            region.height = 0.5;
        } else if (videoViewIndex == 1) {
            region.x = 0;
            region.y = 0.5;
            region.width = 0.5;
            region.height = 0.5;
        } else if (videoViewIndex == 2) {
            region.x = 0.5;
            region.y = 0;
            region.width = 0.5;
            region.height = 1.0;
        }

        ILogger.e("视频流位置：[userId：" + region.mUserID + " | x：" + region.x + " | y：" + region.y + " | width：" +
                region.width + " | height：" + region.height + "]");

        return region;
    }

    public boolean isShowing() {
        return videoUserDetail != null;
    }

    public void hideVideoCover() {
        ivVideoCover.setVisibility(View.GONE);
    }

    /**
     * Only the first three entries fill avatars, and each entry's getUserView is still read. With
     * fewer than three entries the remaining avatars keep their earlier images, and a null or
     * empty list leaves the strip as resetView left it.
     */
    public void setLoveRankData(List<Adore> rankDataList) {
        if (rankDataList != null && !rankDataList.isEmpty()) {
            ctlLoveRank.setVisibility(VISIBLE);
            for (int index = 0; index < rankDataList.size(); index++) {
                Adore adore = rankDataList.get(index);
                BaseUserView userView = adore.getUserView();
                if (index == 0) {
                    ImgUtils.load(RePlugin.getPluginContext(), userView.getIconUrlMininum(), civLoveRankNo1);
                } else if (index == 1) {
                    ImgUtils.load(RePlugin.getPluginContext(), userView.getIconUrlMininum(), civLoveRankNo2);
                } else if (index == 2) {
                    ImgUtils.load(RePlugin.getPluginContext(), userView.getIconUrlMininum(), civLoveRankNo3);
                }
            }
        }
    }

    /**
     * Only the icon and the listener are updated; no audio call is made, unlike mute().
     */
    public void setMicrophoneStatus(boolean status) {
        if (ILogger.DEBUG) {
            ILogger.e("用户[" + (videoUserDetail != null ? videoUserDetail.getUserBase().getGuid() : "null") + "]麦克风静音：" + status);
        }

        ivMute.setSelected(status);
        if (listener != null) {
            listener.onMuteStatusChange();
        }
    }

    /**
     * After an invite the seat's invite button only shows the wait hint, for
     * DEFAULT_INVITE_CLICK_INTERVAL seconds.
     */
    public void setInviteClickIntercept() {
        // Each call starts a new timer and replaces the stored disposable, so detaching disposes
        // only the latest timer.
        inviteEnable = false;
        // The re-enable runs on the main thread, where onClick reads inviteEnable.
        inviteClickObserver = Observable.timer(DEFAULT_INVITE_CLICK_INTERVAL, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> inviteEnable = true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Disposing stops a pending timer from writing inviteEnable after the view is detached.
        if (inviteClickObserver != null && !inviteClickObserver.isDisposed()) {
            inviteClickObserver.dispose();
        }
    }

    /**
     * 记录被闭麦用户的用户GUID
     */
    public void setMuteUserId(long userId, boolean isMuted) {
        // Recording a mark does not change the icon of a user already shown; it takes effect at
        // the next setRemoteVideo for that ID, which then removes it.
        if (isMuted) {
            muteUserIdSet.add(userId);
        } else {
            muteUserIdSet.remove(userId);
        }
    }

    /**
     * 改变关系状态：好友
     */
    public void changeFriendStatus() {
        // The text changes even on an empty seat. The flag is set to 2, while the click and layout
        // code compare it only against 0, so any nonzero value takes the send-message path.
        tvAddBuddy.setText(ResHelper.getString(R.string.dating_send_message));
        if (videoUserDetail != null) {
            videoUserDetail.setIsFriend(2);
        }
    }

    public CdnSei.Pos getPos() {
        return createPos(videoUserDetail, viewBindAnchorRole);
    }

    /**
     * Builds a position snapshot for the given user, but the mute flag comes from this seat's
     * icon. Example: with the anchor flag false, gender 0 gets position 1 and any other gender
     * gets 2, while the anchor flag true gives position 0; a null user returns null.
     */
    public CdnSei.Pos createPos(UserDetail userDetail, boolean viewBindAnchorRole) {
        CdnSei.Pos userPos = null;
        if (userDetail != null) {
            userPos = new CdnSei.Pos();

            userPos.setAvatar(userDetail.getUserBase().getIconUrlMininum());
            userPos.setUserId(userDetail.getUserBase().getGuid());
            userPos.setNickname(userDetail.getUserBase().getNickName());
            userPos.setSex(userDetail.getUserBase().getGender());
            userPos.setAge(userDetail.getUserBase().getAge());
            userPos.setHeight(userDetail.getUserMend().getHeight());
            userPos.setCity(userDetail.getUserBase().getCity());
            userPos.setAnchor(viewBindAnchorRole);
            // Without host info, hostType is left unset on the snapshot.
            if (userDetail.getHostInfo() != null) {
                userPos.setHostType(userDetail.getHostInfo().getHostType());
            }
            userPos.setPosition(viewBindAnchorRole ? 0 : ((userDetail.getUserBase().getGender() == 0) ? 1 : 2));
            userPos.setMute(ivMute.isSelected());
        }
        return userPos;
    }

    /**
     * 判定参数是否与当前位置的相同
     */
    @Deprecated
    public boolean matchRegion(double x, double y, double w, double h) {
        // Compares with exact double equality against the same fractions getRegion writes, so
        // index 1 matches only x 0, y 0.5, w 0.5 and h 0.5; any other index returns false.
        ILogger.e("videoViewIndex -> " + videoViewIndex + " | x:" + x + " | y:" + y + " | w:" + w + " | h:" + h);
        if (videoViewIndex == 0) {
            return x == 0 && y == 0 && w == 0.5 && h == 0.5;
        } else if (videoViewIndex == 1) {
            return x == 0 && y == 0.5 && w == 0.5 && h == 0.5;
        } else if (videoViewIndex == 2) {
            return x == 0.5 && y == 0 && w == 0.5 && h == 1.0;
        } else {
            return false;
        }
    }

    /**
     * Delegates with the SEI position's four coordinates; pos must not be null, since its getters
     * are called directly.
     */
    public boolean matchRegion(Sei.Pos pos) {
        return matchRegion(pos.getX(), pos.getY(), pos.getW(), pos.getH());
    }

    /**
     * 更新展示用户（主播）的关注状态
     */
    public void updateRelationshipStatus(int isFollow) {
        // Example: with isFollow 0 the button shows the follow icon and text; with any other value
        // the icon is removed, and the text depends on getIsFriend(). Users whose type is not 2
        // keep their stored follow state untouched.
        if (videoUserDetail != null) {
            if (videoUserDetail.getUserBase().getUserType() != 2) {
                return;
            }

            videoUserDetail.setIsFollow(isFollow);

            if (isFollow == 0) {
                tvAddBuddy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow, 0, 0, 0);
                tvAddBuddy.setText(ResHelper.getString(R.string.dating_follow));
            } else {
                tvAddBuddy.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                if (videoUserDetail.getIsFriend() == 0) {
                    tvAddBuddy.setText(ResHelper.getString(R.string.dating_add_buddy));
                } else {
                    tvAddBuddy.setText(ResHelper.getString(R.string.dating_send_message));
                }
            }
        }
    }

    /**
     * Callbacks for this seat's actions, invoked from the click handling, the rose button and the
     * mute paths.
     */
    public interface Listener {
        void onInviteGuestClick();
        void onAddBuddy(UserDetail userDetail);
        void onOpenChat(UserDetail userDetail);
        void onShowUserDetailClick(UserDetail userDetail);
        void onShowGiftClick(UserDetail userDetail);        /** [礼物]按钮 */
        void onMuteStatusChange();
        void onSendWeChatIdToGuest(long guestId);        /** 用于点击按钮[发送微信号]发送个人微信号给指定guest */
        void onGiveRoseClick(long giftPeopleId, int giftCount);      /** 快捷送玫瑰 */
        void onGiveApplauseClick(long giftPeopleId, int giftCount);
        void onRemoveGuest(long guestId);   /** 用于主播点击[下麦] */
        void onPerfectInformation(UserDetail userDetail);     /** 完善资料 */
        void onFollow(long userId);     /** 点击[关注]按钮 */
        void onShowLoveRankClick(UserDetail userDetail);        /** [排名]按钮 */
    }

    /**
     * No-op implementation of every callback, so callers can override only the ones they need.
     */
    public static class SimpleListener implements Listener {
        @Override
        public void onInviteGuestClick() {
        }

        @Override
        public void onAddBuddy(UserDetail userDetail) {
        }

        @Override
        public void onOpenChat(UserDetail userDetail) {
        }

        @Override
        public void onShowLoveRankClick(UserDetail userDetail) {
        }

        @Override
        public void onShowUserDetailClick(UserDetail userDetail) {
        }

        @Override
        public void onShowGiftClick(UserDetail userDetail) {
        }

        @Override
        public void onMuteStatusChange() {
        }

        @Override
        public void onSendWeChatIdToGuest(long guestId) {
        }

        @Override
        public void onGiveRoseClick(long giftPeopleId, int giftCount) {
        }

        @Override
        public void onGiveApplauseClick(long giftPeopleId, int giftCount) {
        }

        @Override
        public void onRemoveGuest(long guestId) {
        }

        @Override
        public void onPerfectInformation(UserDetail userDetail) {

        }

        @Override
        public void onFollow(long userId) {

        }
    }
}
