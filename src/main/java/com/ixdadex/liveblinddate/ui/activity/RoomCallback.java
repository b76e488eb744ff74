/*
 * Routes room and channel events from AbstractDatingRoomCallback to the DatingCommonRoomActivity
 * it holds, reading and writing that activity's fields directly. Join and enter events move the
 * screen between the channel's video container and CDN pull, heartbeat results update the diamond
 * balance and may end the session, and gift, chat, SEI and video-frame events update the matching
 * views. Dialog callbacks it creates receive this instance to reach the activity. A static flag on
 * the activity keeps the low-diamond dialog from reappearing on every heartbeat.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.base.lib.logger.ILogger;
import com.base.lib.util.BaseTools;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Room;
import com.core.lib.http.model.UserBean;
import com.core.lib.util.GiftUtil;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.model.FullChannelMessage;
import com.ixdadex.liveblinddate.model.GiftMessage;
import com.ixdadex.liveblinddate.model.RoomMessage;
import com.ixdadex.liveblinddate.ttt.Constant;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.widget.dialog.DatingDialogHelper;

class RoomCallback extends AbstractDatingRoomCallback {
    final DatingCommonRoomActivity activity;

    RoomCallback(DatingCommonRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindRoomData(Room room) {
        // Names and host come from activity.mRoom, not the passed room; the last argument is true
        // for any room type other than 1.
        activity.liveToolbarLayout.bindRoomData(activity.mRoomId, activity.mRoom.getRoomName(), activity.mRoom.getHost().getNickName(), activity.mRoom.getHost().getGuid(), 1 != room.getRoomType());
    }

    @Override
    public void onJoinChannelSuccess() {
        ILogger.e("METHOD -> onJoinChannelSuccess...");
        // In rooms of type 1 the video login must succeed before the channel view is shown, and a
        // failed login exits the room; other types run the same steps at once.
        if (1 == activity.mRoomType) {
            activity.videoLogin(activity.mCurrentUserId, () -> {
                activity.startPreventCheatingTips();
                activity.changeCurrentUserRole(activity.mUserRole);
                activity.cdnVideoView.setVisibility(View.GONE);
                activity.showVideoContainerLayout(activity.ctlVideoContainer);
                // Resets the CDN retry counter because the channel video now replaces the CDN
                // stream.
                activity.cdnPullRetryCount = 0;
            }, () -> activity.exitRoom());
        } else {
            activity.startPreventCheatingTips();
            activity.changeCurrentUserRole(activity.mUserRole);
            activity.cdnVideoView.setVisibility(View.GONE);
            activity.showVideoContainerLayout(activity.ctlVideoContainer);
            activity.cdnPullRetryCount = 0;
        }
    }

    @Override
    public void onUserEnterRoomSuccess() {
        super.onUserEnterRoomSuccess();
        // The parent's handling runs first, then the live source is switched with true.
        activity.switchLiveSource(true);
    }

    @Override
    public void sendHeartBeatFailure(String errorMessage, boolean isCheating) {
        BaseTools.showToast(errorMessage);
        // The message is always shown, but only the cheating flag ends the session.
        if (isCheating) activity.exitRoom();
    }

    @Override
    public void sendHeartBeatSuccess(long diamond) {
        UserBean userBean = null;
        if (null != activity.mCurrentUser) {
            userBean = activity.mCurrentUser.getUserBean();
        }
        // Diamond tracking happens only in rooms of type 1 and only while the current user is
        // shown in the male guest window.
        if (1 != activity.mRoomType) return;
        if (activity.rwMaleGuest.isTheSameUserShow(activity.mCurrentUserId)) {
            activity.vipRoomBottomView.setDiamondBalance(String.valueOf(diamond));
            if (null != userBean) {
                // The long balance is narrowed to int and the user is stored back on the
                // application so the new count is visible elsewhere.
                userBean.setCounts((int) diamond);
                MyApplication.getInstance().setCurrentUser(activity.mCurrentUser);
                // Example: a count of 0 exits the room; a count above 0 but at or below
                // DIAMOND_THRESHOLD shows the recharge dialog once, and a later heartbeat above
                // the threshold clears the flag so the dialog can appear again.
                if (userBean.getCounts() <= DatingCommonRoomActivity.DIAMOND_THRESHOLD) {
                    if (userBean.getCounts() == 0) {
                        activity.exitRoom();
                        return;
                    }
                    if (DatingCommonRoomActivity.diamondNotEnoughShowed) {
                        return;
                    }
                    DatingCommonRoomActivity.diamondNotEnoughShowed = true;
                    DatingDialogHelper.showDiamondNotEnoughRechargeDialog(activity, new DiamondDialogCallback(this));
                } else {
                    DatingCommonRoomActivity.diamondNotEnoughShowed = false;
                }
            }
        }
    }

    @Override
    public void onUserJoined(long uid, int role) {
        activity.checkUserIdentity(uid, role);
    }

    @Override
    public void onUserOffline(long uid, int reason) {
        activity.checkOfflineUserIdentity(uid, reason);
    }

    @Override
    public void onUserKicked(long uid, int reason) {
        // Kicks aimed at other users are ignored; this overload turns the reason code into text
        // through Constant.getReasonByErrorCode, while the string overload below passes 0 with the
        // text as given.
        if (activity.mCurrentUserId == uid) {
            activity.removeAllVideo();
            activity.showKickedDialog(reason, Constant.getReasonByErrorCode(reason));
        }
    }

    @Override
    public void onUserKicked(long uid, String reason) {
        if (activity.mCurrentUserId == uid) {
            activity.removeAllVideo();
            activity.showKickedDialog(0, reason);
        }
    }

    @Override
    public void onLeaveChannel() {
        activity.vipRoomBottomView.stopTime();
        // waitLeaveChannel marks that CDN pull should start once leaving finishes; it is cleared
        // before startCdnPull so a later leave does not start a second pull.
        if (activity.waitLeaveChannel) {
            ILogger.e("嘉宾已经离开频道，进行Cdn拉流...");
            activity.waitLeaveChannel = false;
            activity.startCdnPull();
        }
    }

    @Override
    public void onReceivedDatingInvitation(String roomManagerName, long roomId) {
        // Invitations for other rooms are ignored; mGender 0 gets the message carrying the
        // configured male guest price, any other value gets the female message without a price.
        if (roomId == activity.mRoomId) {
            LogMonitoringUtil.getInstance().onEvent("roomInvite");
            DatingDialogHelper.showBlindDateCommonDialog(
                    activity,
                    "",
                    R.drawable.shape_ring_apply_for_mike,
                    activity.mGender == 0 ? ResHelper.format(R.string.dating_dialog_msg_invite_male_dating, roomManagerName, Tools.getConfig().getMaleGuestDatingPricePer()) : ResHelper.format(R.string.dating_dialog_msg_invite_female_dating, roomManagerName),
                    ResHelper.getString(R.string.dating_cancel),
                    R.color.colorA7A7A7,
                    ResHelper.getString(R.string.dating_confirm),
                    R.color.colorF03668,
                    new InviteDialogCallback(this)
            );
        }
    }

    @Override
    public void onUserBalanceChanged(int balance) {
        activity.vipRoomBottomView.setDiamondBalance(String.valueOf(balance));
    }

    @Override
    public void showNoEffectiveDatingDialog(long userId) {
        // Shown only while the current user sits in the female guest window.
        if (activity.rwFemaleGuest.isTheSameUserShow(activity.mCurrentUserId)) {
            DatingDialogHelper.showBlindDateSingleBtnDialog(activity, ResHelper.getString(R.string.dating_hint),
                    0, ResHelper.getString(R.string.dating_dialog_msg_10_minutes_no_effective_dating),
                    new NoEffectiveDialogCallback(this));
        }
    }

    @Override
    public void onNoEffectiveDatingWillBeRemovedHint(long userId) {
        // Unlike the dialog above, this also requires the hinted user to be the current user.
        if (activity.rwFemaleGuest.isTheSameUserShow(activity.mCurrentUserId) && userId == activity.mCurrentUserId) {
            BaseTools.showToastCenter(ResHelper.getString(R.string.dating_dialog_msg_10_minutes_no_effective_dating_removed));
        }
    }

    @Override
    public void onReceivedFullChannelMessage(FullChannelMessage message) {
        activity.fullChannelNoticeLayout.addFullChannelMessage(message);
    }

    @Override
    public void onAddBuddyRequestSendSuccess(long userId) {
        // Only the first window showing that user is updated, checked female, male, then
        // matchmaker; the CDN view is refreshed in every case.
        if (activity.rwFemaleGuest.isTheSameUserShow(userId)) {
            activity.rwFemaleGuest.changeFriendStatus();
        } else if (activity.rwMaleGuest.isTheSameUserShow(userId)) {
            activity.rwMaleGuest.changeFriendStatus();
        } else if (activity.rwMatchmaker.isTheSameUserShow(userId)) {
            activity.rwMatchmaker.changeFriendStatus();
        }
        activity.cdnVideoView.refreshFriendShip(userId);
    }

    @Override
    public void refreshPrivateMessageStatus() {
        // Any non-zero unread count turns the indicator on.
        activity.liveBottomLayout.updateMsgCountStatus(0 != MyApplication.getInstance().getNewMsgNum());
    }

    @Override
    public void hideShare() {
        activity.liveBottomLayout.configMenu(false, true, true, true, false);
    }

    @Override
    public void onReceivedRoomGiftMessage(GiftMessage giftMessage) {
        activity.giftShowLayout.addGiftShow(giftMessage);
        activity.refreshLoveRankData(giftMessage.getToUserId());
        // The SVGA path arrives asynchronously, so the callback checks for an empty path and that
        // svgAnimationView is still bound, since unbind sets it to null.
        GiftUtil.getInstance().getGiftSvgaPath(giftMessage.getGiftId(), giftSvgaPath -> {
            if (ILogger.DEBUG) {
                ILogger.i("download plugin giftSvgaPath " + giftSvgaPath + ", svgAnimationView " + activity.svgAnimationView);
            }
            if (!TextUtils.isEmpty(giftSvgaPath) && null != activity.svgAnimationView) {
                activity.svgAnimationView.addSVGA(giftSvgaPath);
            }
        });
    }

    @Override
    public void onReceivedRoomMessage(RoomMessage roomMessage) {
        activity.messageAdapter.append(roomMessage);
        // When the list already sits at the bottom, the hint is hidden and the list scrolls to the
        // appended item; otherwise the hint appears, except in rooms of type 1.
        if (activity.msgIsScrolledLastPosition) {
            activity.tvHasNewRoomMsg.setVisibility(View.GONE);
            activity.iRecyclerView.scrollToPosition(activity.messageAdapter.getItemCount() - 1);
        } else {
            if (1 != activity.mRoomType) {
                activity.tvHasNewRoomMsg.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onReceivedVipEnterRoomMessage(RoomMessage roomMessage) {
        // VIP entrance banners are skipped in rooms of type 1.
        if (1 != activity.mRoomType) {
            activity.vipEnterMessageShowLayout.addVipEnterMessage(roomMessage.getTourist());
        }
    }

    @Override
    public void onReceivedSei(String seiInfo) {
        ILogger.e("onReceivedSei -> " + seiInfo);
        // Only SEI strings containing "pos" are parsed; others are just logged.
        if (seiInfo.contains("pos")) {
            activity.parseSeiInfo(seiInfo);
        }
    }

    @Override
    public void onFirstLocalVideoFrame() {
        /* 摄像头启动成功 */
        activity.hideVideoCover(activity.mCurrentUserId);
    }

    @Override
    public void onFirstRemoteVideoFrame(long uid) {
        activity.hideVideoCover(uid);
    }

    @Override
    public void onGuestSelfMute(long guestUid, boolean muted) {
        // true marks a mute set by the guest, as opposed to the anchor-applied mute below, which
        // passes false.
        activity.changeMicrophoneStatus(guestUid, muted, true);
    }

    @Override
    public void onGuestMuteByAnchor(long guestUid, boolean muted) {
        activity.changeMicrophoneStatus(guestUid, muted, false);
    }

    @Override
    public void switchLiveSourceByCdn() {
        activity.switchLiveSource(true);
    }

    @Override
    public void willDestroy() {
        // Stops the CDN pull before removing the video views.
        activity.stopCDNPull();
        activity.removeAllVideo();
    }

}
