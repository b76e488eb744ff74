/*
 * Serializable value object for a channel-wide message with two shapes, told apart by type. Type 1
 * holds a room, a female and a male avatar and nickname, and a rose flag. Type 0 holds a sender's
 * id, nickname, avatar, text content, gift id and a go flag, and forces the rose flag off. The
 * fields of the other shape keep their defaults (null, 0 or false), and the setters can change
 * type without clearing them, so readers should check getType before reading fields that belong to
 * one shape.
 */
package com.ixdadex.liveblinddate.model;

import java.io.Serializable;

public class FullChannelMessage implements Serializable {
    //show rose and user heads
    private int type;
    private long roomId;
    private String femaleAvatar;
    private String femaleNickname;
    private String maleAvatar;
    private String maleNickname;
    private boolean showRose;

    //show send gift message
    private long userId;
    private String nickname;
    private String avatar;
    private String content;
    private String giftId;
    private boolean showGo;


    /**
     * Leaves every field at its default until setters fill it: type 0, ids 0, strings null and
     * flags false.
     */
    public FullChannelMessage() {
    }

    //show rose and two user head
    public FullChannelMessage(long roomId, String femaleAvatar, String femaleNickname, String maleAvatar, String maleNickname, boolean isShowRose) {
        this.roomId = roomId;
        this.femaleAvatar = femaleAvatar;
        this.femaleNickname = femaleNickname;
        this.maleAvatar = maleAvatar;
        this.maleNickname = maleNickname;
        this.showRose = isShowRose;
        this.type = 1;
    }

    //show gift send message
    public FullChannelMessage(long roomId, long userId, String nickname, String avatar, String content, String giftId, boolean showGo) {
        this.roomId = roomId;
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.content = content;
        this.giftId = giftId;
        this.showRose = false;
        this.showGo = showGo;
        this.type = 0;
    }


    @Override
    public String toString() {
        return "FullChannelMessage{" +
                "type=" + type +
                ", roomId=" + roomId +
                ", femaleAvatar='" + femaleAvatar + '\'' +
                ", femaleNickname='" + femaleNickname + '\'' +
                ", maleAvatar='" + maleAvatar + '\'' +
                ", maleNickname='" + maleNickname + '\'' +
                ", showRose=" + showRose +
                ", userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", content='" + content + '\'' +
                ", giftId='" + giftId + '\'' +
                ", showGo=" + showGo +
                '}';
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getFemaleAvatar() {
        return femaleAvatar;
    }

    public void setFemaleAvatar(String femaleAvatar) {
        this.femaleAvatar = femaleAvatar;
    }

    public String getFemaleNickname() {
        return femaleNickname;
    }

    public void setFemaleNickname(String femaleNickname) {
        this.femaleNickname = femaleNickname;
    }

    public String getMaleAvatar() {
        return maleAvatar;
    }

    public void setMaleAvatar(String maleAvatar) {
        this.maleAvatar = maleAvatar;
    }

    public String getMaleNickname() {
        return maleNickname;
    }

    public void setMaleNickname(String maleNickname) {
        this.maleNickname = maleNickname;
    }

    /**
     * For a type 0 message this is false unless setShowRose changed it after construction.
     */
    public boolean isShowRose() {
        return showRose;
    }

    public void setShowRose(boolean showRose) {
        this.showRose = showRose;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public boolean isShowGo() {
        return showGo;
    }

    public void setShowGo(boolean showGo) {
        this.showGo = showGo;
    }
}
