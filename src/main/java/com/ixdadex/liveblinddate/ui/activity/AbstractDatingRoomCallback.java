/*
 * Defines the set of room events a dating room activity reports back: entering the room, joining
 * the channel, first video frames, chat, gift and broadcast messages, heartbeat results, kicks,
 * role changes and balance changes. The public hooks have empty bodies, so a subclass overrides
 * only the ones it needs. The package-private abstract methods must be implemented by every
 * concrete subclass.
 */
package com.ixdadex.liveblinddate.ui.activity;

import com.core.lib.http.model.Room;
import com.core.lib.http.model.UserDetail;
import com.ixdadex.liveblinddate.model.FullChannelMessage;
import com.ixdadex.liveblinddate.model.GiftMessage;
import com.ixdadex.liveblinddate.model.RoomMessage;

public abstract class AbstractDatingRoomCallback {
    public void onUserEnterRoomSuccess() {}
    public void bindRoomData(Room room) {}
    public void switchLiveSourceByCdn() {}
    public void showNoEffectiveDatingDialog(final long userId) {}
    public void onUserOffline(final long uid, final int reason) {}
    public void onNoEffectiveDatingRemoveFemaleGuest(final long uid) {}
    public void onNoEffectiveDatingWillBeRemovedHint(final long uid) {}
    public void setMatchmakerOwnerVideoView(final UserDetail ownerDetail) {}
    public void refreshPrivateMessageStatus() {}
    public void hideShare() {}
    public void onGuestSelfMute(final long uid,final boolean mute) {}
    public void onGuestMuteByAnchor(final long uid,final boolean mute) {}
    public void onReceivedDatingInvitation(String inviterNickName, final long roomId) {}
    public void onReceivedSei(String sei) {}

    public void onReceivedRoomMessage(final RoomMessage roomMessage) {}
    public void onReceivedFullChannelMessage(FullChannelMessage fullChannelMessage) {}
    public void onReceivedDatingApply() {}
    public void onAddBuddyRequestSendSuccess(long receiverId) {}
    public void onLeaveChannel() {}
    public void onVideoCallCanceledByCaller(long callerId) {}
    public void onVideoCallRefused(long calleeId, final String msg) {}
    public void onUserRoleChanged(final long uid, final int role) {}
    public void onReceivedVipEnterRoomMessage(RoomMessage roomMessage) {}

    /**
     * These abstract methods have no access modifier, so a subclass outside this package cannot
     * override them and could not be concrete.
     */
    abstract void onUserJoined(final long uid, final int role);
    abstract void onJoinChannelSuccess();
    abstract void onFirstRemoteVideoFrame(final long uid);
    abstract void onFirstLocalVideoFrame();
    abstract void onReceivedRoomGiftMessage(GiftMessage giftMessage);
    abstract void sendHeartBeatSuccess(long balance);
    abstract void sendHeartBeatFailure(String error, final boolean isRemovedByServer);
    /**
     * The two onUserKicked overloads differ only in the second argument: an int reason or a String
     * message. The caller's argument type picks which one runs.
     */
    abstract void onUserKicked(long uid, int reason);
    abstract void onUserKicked(final long uid, String message);
    abstract void willDestroy();
    abstract void onUserBalanceChanged(int balance);
}
