/*
 * Handles room, channel and message events for the owner room screen. The events come through
 * AbstractDatingRoomCallback, and each handler writes to DatingOwnerRoomActivity's views and
 * fields or calls its methods. mRoomType selects the VIP layout (type 1) or the public message
 * layout. effectiveDatingMap records gifts to the female guest being shown. mCurrentUserId
 * separates the user's own events from other users' events. Gift messages fill effectiveDatingMap,
 * which the no-effective-dating dialog and the forced removal then check, so a gift to the shown
 * female guest stops both. onJoinChannelSuccess sets up the layout; onLeaveChannel stops the VIP
 * timer and finishes the activity.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.base.lib.logger.ILogger;
import com.base.lib.util.BaseTools;
import com.base.lib.util.FileUtils;
import com.core.lib.MyApplication;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.Room;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserDetail;
import com.core.lib.util.AudioPlayer;
import com.core.lib.util.GiftUtil;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.model.FullChannelMessage;
import com.ixdadex.liveblinddate.model.GiftMessage;
import com.ixdadex.liveblinddate.model.RoomMessage;
import com.ixdadex.liveblinddate.util.AnimationHelper;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.widget.dialog.CustomDialogCallback;
import com.ixdadex.liveblinddate.widget.dialog.DatingDialogHelper;

import java.io.File;

/**
 * 房主房间的各种状态的回调业务处理
 */
class OwnerRoomCallback extends AbstractDatingRoomCallback {
    /**
     * Every handler reads the activity's bound views directly, so events must arrive only while
     * the views are bound.
     */
    final DatingOwnerRoomActivity activity;

    OwnerRoomCallback(DatingOwnerRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setMatchmakerOwnerVideoView(UserDetail ownerDetail) {
        activity.rwMatchmaker.setRemoteVideo(ownerDetail);
    }

    @Override
    public void bindRoomData(Room room) {
        if (room != null) {
            BaseUserView host = room.getHost();
            if (host != null) {
                //设置房间工具栏 房主信息
                activity.liveToolbarLayout.bindRoomData(activity.mRoomId, room.getRoomName(), host.getNickName(), host.getGuid(), 1 != room.getRoomType());
            }
        }
    }

    @Override
    public void sendHeartBeatFailure(String msg, boolean isRemovedByServer) {
        // With isRemovedByServer the failure blocks: the right button leaves the room and the left
        // button does nothing. Otherwise a toast is the only feedback.
        if (isRemovedByServer) {
            DatingDialogHelper.showBlindDateSingleBtnDialog(activity, ResHelper.getString(R.string.dating_hint), 0, msg, new CustomDialogCallback() {

                @Override
                public void onRightButtonClick(Dialog dialog) {
                    activity.exitRoom();
                }

                @Override
                public void onLeftButtonClick(Dialog dialog) {

                }
            });
        } else {
            BaseTools.showToast(msg);
        }
    }

    @Override
    void sendHeartBeatSuccess(long balance) {
        // 更新当前用户的钻石余额
        if (activity.mCurrentUser != null && activity.mCurrentUser.getUserBean() != null) {
            // The long balance is narrowed to int for the user bean, while the bottom view shows
            // the full long value as text.
            activity.mCurrentUser.getUserBean().setCounts((int) balance);
            // Storing the updated user in the application makes the new count visible outside this
            // screen.
            MyApplication.getInstance().setCurrentUser(activity.mCurrentUser);
            activity.vipRoomBottomView.setDiamondBalance(String.valueOf(balance));
        }
    }

    @Override
    void onUserKicked(long uid, int reason) {

    }

    @Override
    void onUserBalanceChanged(int balance) {

    }

    @Override
    void onUserKicked(long uid, String reason) {

    }

    @Override
    public void onUserRoleChanged(long userId, int newRole) {
        // Role changes always pass false as the third argument, while onUserJoined passes true
        // only in room type 1.
        activity.checkUserIdentity(userId, newRole, false);
    }

    @Override
    public void onFirstLocalVideoFrame() {
        // 隐藏当前用户视频封面
        activity.hideVideoCover(activity.mCurrentUserId);
    }

    @Override
    public void onFirstRemoteVideoFrame(long userId) {
        // Each user's cover is hidden separately, when that user's first remote frame arrives.
        activity.hideVideoCover(userId);
    }

    @Override
    public void onUserJoined(long uid, int role) {
        activity.checkUserIdentity(uid, role, 1 == activity.mRoomType);
    }

    @Override
    public void onUserOffline(long userId, int reason) {
        // 当前用户离线 显示离线提示
        if (userId == activity.mCurrentUserId) {
            activity.showOfflineDialog();
        } else {
            // 检查离线用户的角色
            activity.checkOfflineUserIdentity(userId, reason);
        }
    }

    @Override
    public void onLeaveChannel() {
        // Stops the VIP timer that onJoinChannelSuccess started, before the activity finishes.
        activity.vipRoomBottomView.stopTime();
        activity.finish();
    }

    @Override
    public void onJoinChannelSuccess() {
        // Room type 1 shows the VIP bottom view with its timer and the breathing VIP chat button,
        // and hides the message list. Any other type shows the message list and the normal bottom
        // bar and hides both VIP views.
        if (activity.mRoomType == 1) {
            // 显示计时器，隐藏底部栏
            activity.liveBottomLayout.setVisibility(View.GONE);
            activity.vipRoomBottomView.setVisibility(View.VISIBLE);
            activity.flVipChat.setVisibility(View.VISIBLE);
            AnimationHelper.startBreathingLamp(activity.flVipChat);
            // 房主视角
            activity.vipRoomBottomView.setRole(false);
            // The VIP bottom view's listener behaves like the back key.
            activity.vipRoomBottomView.setListener(activity::onBackPressed);
            activity.vipRoomBottomView.startTime();

            activity.iRecyclerView.setVisibility(View.GONE);
        } else {
            // 显示房间公屏消息
            activity.iRecyclerView.setVisibility(View.VISIBLE);
            activity.liveBottomLayout.setVisibility(View.VISIBLE);
            activity.vipRoomBottomView.setVisibility(View.GONE);
            activity.flVipChat.setVisibility(View.GONE);
        }

        // These two calls run for both layouts once the channel is joined.
        activity.refreshApplyDatingUserNum();
        activity.sendLiveSeiInfo();
    }

    @Override
    public void onReceivedDatingApply() {
        activity.refreshApplyDatingUserNum();
        // 播放提示语音 本地无缓存时直接播放网络地址
        String audioPath = "http://media.example/apply_for_dating.mp3";
        String cacheDir = FileUtils.getDiskCacheDir(MyApplication.getInstance()).getAbsolutePath();
        String fileName = FileUtils.getFileName(audioPath);

        // The cached copy is looked for under the same file name that the network path ends with.
        File file = new File(cacheDir + File.separator + fileName);
        if (file.exists()) {
            audioPath = file.getAbsolutePath();
        }

        ILogger.e("audioPath：" + audioPath);
        AudioPlayer.getInstance().play(audioPath);
    }

    @Override
    public void showNoEffectiveDatingDialog(long forceOffLineUserId) {

        // The dialog shows only while the female guest window shows that user and no gift to that
        // user id has been recorded in effectiveDatingMap.
        if (activity.rwFemaleGuest.isTheSameUserShow(forceOffLineUserId) && activity.effectiveDatingMap.get(forceOffLineUserId) == null) {
            // 女嘉宾无有效约会提示
            DatingDialogHelper.showBlindDateSingleBtnDialog(activity, ResHelper.getString(R.string.dating_hint), 0, ResHelper.getString(R.string.dating_dialog_msg_10_minutes_no_effective_dating2), new CustomDialogCallback() {

                @Override
                public void onRightButtonClick(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onLeftButtonClick(Dialog dialog) {

                }
            });
        }

    }

    @Override
    public void onNoEffectiveDatingWillBeRemovedHint(long forceOffLineUserId) {

        // 如果是自己 显示即将下线toast
        if (activity.rwFemaleGuest.isTheSameUserShow(activity.mCurrentUserId) && forceOffLineUserId == activity.mCurrentUserId) {
            BaseTools.showToastCenter(ResHelper.getString(R.string.dating_dialog_msg_10_minutes_no_effective_dating_removed2));
        }
    }

    @Override
    public void onNoEffectiveDatingRemoveFemaleGuest(long forceOffLineUserId) {
        // 女嘉宾将下台
        UserDetail forceOffLineUserDetail = activity.rwFemaleGuest.getVideoUserDetail();
        // If no female guest is shown, there is nothing to remove.
        if (forceOffLineUserDetail != null) {
            UserBase forceOffLineUserBase = forceOffLineUserDetail.getUserBase();

            // 无效约会 强制女方离线
            if (forceOffLineUserBase.getGuid() == forceOffLineUserId && activity.effectiveDatingMap.get(forceOffLineUserId) == null) {
                activity.forceOffline(forceOffLineUserBase.getGuid(), activity.rwFemaleGuest);
            }
        }
    }

    @Override
    public void onReceivedFullChannelMessage(FullChannelMessage msg) {
        activity.fullChannelNoticeLayout.addFullChannelMessage(msg);
    }

    @Override
    public void onAddBuddyRequestSendSuccess(long guid) {
        // 加好友响应成功 刷新用户加好友UI
        if (activity.rwFemaleGuest.isTheSameUserShow(guid)) {
            activity.rwFemaleGuest.changeFriendStatus();
        } else if (activity.rwMaleGuest.isTheSameUserShow(guid)) {
            activity.rwMaleGuest.changeFriendStatus();
        } else if (activity.rwMatchmaker.isTheSameUserShow(guid)) {
            activity.rwMatchmaker.changeFriendStatus();
        }
    }

    @Override
    public void refreshPrivateMessageStatus() {
        // 刷新是否有新的私聊消息状态
        activity.liveBottomLayout.updateMsgCountStatus(MyApplication.getInstance().getNewMsgNum() != 0);
    }

    @Override
    public void hideShare() {
        // 屏蔽分享按钮
        activity.liveBottomLayout.configMenu(false, true, false, false, false);
    }

    @Override
    public void onReceivedRoomGiftMessage(GiftMessage msg) {
        long toUserId = msg.getToUserId();
        // Only gifts to the female guest being shown count as effective dating. Gifts to anyone
        // else are still shown and still refresh the ranking.
        if (activity.rwFemaleGuest.isTheSameUserShow(toUserId)) {
            // 送了有效礼物
            activity.effectiveDatingMap.put(toUserId, true);
        }
        activity.giftShowLayout.addGiftShow(msg);
        activity.refreshLoveRankData(msg.getToUserId());

        // The SVGA path arrives through a callback. An empty path, or an animation view already
        // cleared by unbind, skips the animation.
        GiftUtil.getInstance().getGiftSvgaPath(msg.getGiftId(), giftSvgaPath -> {
            if (ILogger.DEBUG) {
                ILogger.i("download plugin giftSvgaPath " + giftSvgaPath + ", svgAnimationView " + activity.svgAnimationView);
            }
            if (!TextUtils.isEmpty(giftSvgaPath) && activity.svgAnimationView != null) {
                activity.svgAnimationView.addSVGA(giftSvgaPath);
            }
        });
    }

    @Override
    public void onReceivedRoomMessage(RoomMessage msg) {
        activity.messageAdapter.append(msg);
        // When the list is at the bottom, it follows the new message. Otherwise a new-message hint
        // appears, except in room type 1, where the list itself is hidden.
        if (activity.msgIsScrolledLastPosition) {
            activity.tvHasNewRoomMsg.setVisibility(View.GONE);
            // 公屏滑到最后一条消息
            activity.iRecyclerView.scrollToPosition(activity.messageAdapter.getItemCount() - 1);
        } else {
            if (1 != activity.mRoomType) {
                // 提示有新的公屏消息
                activity.tvHasNewRoomMsg.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onReceivedVipEnterRoomMessage(RoomMessage msg) {
        // VIP entrance messages are shown in every room type except 1.
        if (1 != activity.mRoomType) {
            // 显示VIP进场消息
            activity.vipEnterMessageShowLayout.addVipEnterMessage(msg.getTourist());
        }
    }

    @Override
    public void willDestroy() {
        // The true argument sets this final call apart from the no-argument call made in
        // onJoinChannelSuccess.
        activity.sendLiveSeiInfo(true);
    }
}
