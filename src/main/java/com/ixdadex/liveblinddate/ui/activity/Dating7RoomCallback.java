/*
 * Reacts to live-room events for the 7-seat room by updating Dating7RoomActivity's views and
 * state, reading and writing the activity's fields directly. The anchor (role 1) shows videoView7,
 * sends seat layout as SEI and arranges guests as they join or switch role. Other users bind the
 * bottom bar and seat positions from the SEI they receive. Gift, chat, VIP-entry and full-channel
 * messages go to their display views. Kicks and heartbeat failures that ask to exit end in
 * exitRoom, and willDestroy calls sendLiveSeiInfo(true) before stopping the CDN pull.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.base.lib.logger.ILogger;
import com.base.lib.util.FileUtils;
import com.core.lib.MyApplication;
import com.core.lib.http.model.UserDetail;
import com.core.lib.util.AudioPlayer;
import com.core.lib.util.GiftUtil;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.model.FullChannelMessage;
import com.ixdadex.liveblinddate.model.GiftMessage;
import com.ixdadex.liveblinddate.model.RoomMessage;
import com.ixdadex.liveblinddate.model.Sei;
import com.ixdadex.liveblinddate.ttt.Constant;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.widget.dialog.DatingDialogHelper;

import java.io.File;
import java.util.List;

class Dating7RoomCallback extends AbstractDatingRoomCallback {
    /**
     * Remote sound for a new apply. Its file name is also used to find the cached copy checked in
     * onReceivedDatingApply.
     */
    private static final String APPLY_FOR_DATING_URL = "http://media.example/apply_for_dating.mp3";

    final Dating7RoomActivity activity;

    Dating7RoomCallback(Dating7RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    void sendHeartBeatFailure(String msg, boolean shouldExitRoom) {
        // The toast is shown either way; only shouldExitRoom decides whether the room is left.
        Tools.showToast(msg);
        if (shouldExitRoom) {
            activity.exitRoom();
        }
    }

    @Override
    void sendHeartBeatSuccess(long remainingMinutes) {
        UserDetail userDetail = MyApplication.getInstance().getCurrentUser();
        if (userDetail != null) {
            if (userDetail.getUserBean() != null) {
                // remainingMinutes is narrowed to int and the user is stored back so later readers
                // see the new count. Nothing changes if no user or user bean is loaded.
                userDetail.getUserBean().setCounts((int) remainingMinutes);
                MyApplication.getInstance().setCurrentUser(userDetail);
            }
        }
    }

    /**
     * Balance changes cause no update in this room.
     */
    @Override
    void onUserBalanceChanged(int currentUserBalance) {

    }

    @Override
    public void onJoinChannelSuccess() {
        activity.startPreventCheatingTips();
        // Resets the CDN pull retry count for this channel.
        activity.cdnPullRetryCount = 0;
        activity.showVideoContainerLayout(activity.flVideoContainer);
        // 1: 主播
        if (activity.mUserRole == 1) {
            // The anchor stops the CDN view and shows videoView7 instead, then sends SEI and binds
            // its own id to the bottom bar.
            activity.cdnVideoView7.stopCDNPull();
            activity.cdnVideoView7.setVisibility(View.GONE);

            activity.videoView7.setVisibility(View.VISIBLE);
            activity.videoView7.setAnchorInfo(activity.mRoomId, activity.mCurrentUser);
            // 推送sei信息
            activity.sendLiveSeiInfo();

            activity.lblBottom.bindUserInfo(activity.mCurrentUserId);
        }
    }

    @Override
    public void onUserEnterRoomSuccess() {
        activity.switchLiveSource(false);
    }

    @Override
    public void onReceivedSei(String sei) {
        try {
            Sei parsedSei = JSON.parseObject(sei, Sei.class);
            // Any failure in parsing or binding is caught and only printed, so one bad SEI leaves
            // the seat layout as it was.
            activity.lblBottom.bindUserInfo(Long.valueOf(parsedSei.getMid()));

            List<Sei.Pos> posList = parsedSei.getPos();
            // An SEI with no positions still updates the bottom bar but keeps the existing seat
            // layout.
            if (posList == null || posList.isEmpty()) {
                return;
            }
            activity.videoView7.setPosList(activity.mRoomId, posList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserJoined(long uid, int role) {
        // 主播(1)为新加入的嘉宾(2)安排位置
        if (activity.mUserRole != 1 || role != 2) {
            return;
        }
        activity.arrangeGuest(uid);
    }

    @Override
    public void onFirstLocalVideoFrame() {
        activity.videoView7.hideVideoCover(activity.mCurrentUserId);
    }

    @Override
    public void onFirstRemoteVideoFrame(long userId) {
        activity.videoView7.hideVideoCover(userId);
    }

    @Override
    public void onUserOffline(long uid, int reason) {
        // Any user leaving loses their window. Only the anchor re-sends SEI, so others receive the
        // new seat layout.
        activity.videoView7.removeUser(uid);
        if (activity.mUserRole == 1) {
            activity.sendLiveSeiInfo();
        }
    }

    @Override
    public void onReceivedRoomGiftMessage(GiftMessage giftMessage) {
        activity.giftShowLayout.addGiftShow(giftMessage);
        activity.refreshGiftRankData();
        activity.refreshLoveRankData(giftMessage.getToUserId());

        // The animation path arrives through a callback. An empty path, or an svgaView already
        // nulled by unbind, skips the animation.
        GiftUtil.getInstance().getGiftSvgaPath(giftMessage.getGiftId(), giftSvgaPath -> {
            if (ILogger.DEBUG) {
                ILogger.i("download plugin giftSvgaPath " + giftSvgaPath + ", svgAnimationView " + activity.svgaView);
            }
            if (!TextUtils.isEmpty(giftSvgaPath) && activity.svgaView != null) {
                activity.svgaView.addSVGA(giftSvgaPath);
            }
        });

    }

    @Override
    public void onReceivedRoomMessage(RoomMessage roomMessage) {
        activity.messageAdapter.append(roomMessage);
        // If the list is at its end it follows the new message; with 10 items it scrolls to
        // position 9. Otherwise a new-message hint appears, except when mRoomType is 1.
        if (activity.msgIsScrolledLastPosition) {
            activity.recyclerview.scrollToPosition(activity.messageAdapter.getItemCount() - 1);
        } else {
            if (1 != activity.mRoomType) {
                activity.tvHasNewRoomMsg.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onReceivedVipEnterRoomMessage(RoomMessage roomMessage) {
        activity.vipEnterShowLayout.addVipEnterMessage(roomMessage.getTourist());
    }

    @Override
    public void onReceivedFullChannelMessage(FullChannelMessage fullMessage) {
        activity.fullChannelNoticeLayout.addFullChannelMessage(fullMessage);
    }

    @Override
    public void refreshPrivateMessageStatus() {
        // The unread indicator is on whenever the app's new-message count is non-zero.
        activity.lblBottom.updateMsgCountStatus(MyApplication.getInstance().getNewMsgNum() != 0);
    }

    @Override
    public void hideShare() {
        activity.lblBottom.configMenu(false, true, false, false, true);
    }

    @Override
    public void onUserRoleChanged(long userId, int newRole) {
        // Only the anchor manages seats. Role 2 gets a seat, role 3 loses its window, and other
        // roles are ignored.
        if (activity.mUserRole != 1) {
            return;
        }
        if (newRole == 2) {
            activity.arrangeGuest(userId);
        } else if (newRole == 3) {
            activity.videoView7.removeUser(userId);
        }
    }

    @Override
    public void onGuestSelfMute(long userId, boolean isMuted) {
        activity.videoView7.updateMicrophoneStatus(userId, isMuted);
    }

    @Override
    public void onGuestMuteByAnchor(long userId, boolean isMuted) {
        activity.videoView7.updateMicrophoneStatus(userId, isMuted);
    }

    @Override
    public void onUserKicked(long userId, int errorCode) {
        // This overload exits for any userId, while the String overload first checks that userId
        // is the current user.
        showKickedDialog(errorCode, "");
    }

    @Override
    public void onUserKicked(long userId, String reason) {
        if (activity.mCurrentUserId != userId) {
            return;
        }
        // Video and CDN pull are stopped before showKickedDialog leaves the room.
        activity.videoView7.clean();
        activity.cdnVideoView7.stopCDNPull();
        showKickedDialog(0, reason);
    }

    private void showKickedDialog(int errorCode, String reason) {
        String reasonText;
        // A non-zero errorCode is turned into text through Constant. Zero means reason is used as
        // given, which is why the String overload passes 0.
        if (errorCode != 0) {
            reasonText = Constant.getReasonByErrorCode(errorCode);
        } else {
            reasonText = reason;
        }
        Tools.showToast(reasonText);
        activity.exitRoom();
    }

    @Override
    public void onReceivedDatingInvitation(String initiatorNickName, long roomId) {
        // Invitations for another room are ignored.
        if (roomId != activity.mRoomId) {
            return;
        }

        LogMonitoringUtil.getInstance().onEvent("roomInvite");
        // Accepting goes to InviteDialogCallback, which for this callback checks permissions and
        // then calls switchLiveSource(true).
        DatingDialogHelper.showBlindDateCommonDialog(activity, "", R.drawable.shape_ring_apply_for_mike, ResHelper.format(R.string.dating_dialog_msg_invite_free_dating, initiatorNickName),
                ResHelper.getString(R.string.dating_cancel), R.color.colorA7A7A7,
                ResHelper.getString(R.string.dating_confirm), R.color.colorF03668,
                new InviteDialogCallback(this));

    }

    @Override
    public void onReceivedDatingApply() {
        // 收到排队申请，播放提示音（优先使用本地缓存文件）
        activity.refreshApplyDatingUserNum();

        // The cached path is the disk cache directory plus the URL's file name. If that file
        // exists it is played; otherwise the URL itself is passed to the player.
        String playFilePath = FileUtils.getDiskCacheDir(MyApplication.getInstance()).getAbsolutePath() + File.separator + FileUtils.getFileName(APPLY_FOR_DATING_URL);
        File playFile = new File(playFilePath);
        String playUrl = playFile.exists() ? playFile.getAbsolutePath() : APPLY_FOR_DATING_URL;
        AudioPlayer.getInstance().play(playUrl);
    }

    @Override
    public void willDestroy() {
        // Calls sendLiveSeiInfo(true) before the CDN pull is stopped.
        activity.sendLiveSeiInfo(true);
        activity.cdnVideoView7.stopCDNPull();
    }
}
