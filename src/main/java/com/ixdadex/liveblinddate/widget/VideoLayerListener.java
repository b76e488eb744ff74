/*
 * Callbacks a video seat sends to its host: taps for love rank, user details, invites, gifts and
 * guest removal, plus microphone mute changes.
 */
package com.ixdadex.liveblinddate.widget;

public interface VideoLayerListener {

    void onLoveRankClick(String title, long userId);

    void onShowUserDetailClick(long userId);

    void onInviteUserClick();

    void onMicrophoneStatusChanged(long userId, boolean isMute);

    void onGiveRoseGiftClick(long userId, String giftId, int count);

    void onRemoveGuest(int position, long userId);

    void onGiveGiftClick(long userId, String giftId, int count, String name, String avatar);
}
