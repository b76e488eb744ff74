package com.ixdadex.liveblinddate.model;

import java.io.Serializable;

/**
 * A gift sent in a room, as the room's gift push carries it: who sent how many of which gift to
 * whom.
 */
public class GiftMessage implements Serializable {
    private final long roomId;
    private final long userId;
    private final String nickname;
    private final String avatar;
    private final long toUserId;
    private final String toUserNickname;
    private final String giftId;
    private final int count;

    public GiftMessage(long roomId, long userId, String nickname, String avatar, long toUserId, String toUserNickname, String giftId, int count) {
        this.roomId = roomId;
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.toUserId = toUserId;
        this.toUserNickname = toUserNickname;
        this.giftId = giftId;
        this.count = count;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getToUserId() {
        return toUserId;
    }

    public String getToUserNickname() {
        return toUserNickname;
    }

    public String getGiftId() {
        return giftId;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "GiftMessage{roomId=" + roomId + ", userId=" + userId + ", nickname='" + nickname + "', toUserId=" + toUserId
                + ", giftId='" + giftId + "', count=" + count + '}';
    }
}
