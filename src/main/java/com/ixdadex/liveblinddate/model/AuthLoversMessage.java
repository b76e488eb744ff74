/*
 * Serializable holder for a room id, an avatar and nickname for each of a female and a male
 * person, and a flag for a rose effect. It stores the six values and exposes them through plain
 * getters and setters, with no validation or derived state.
 */
package com.ixdadex.liveblinddate.model;

import java.io.Serializable;

public class AuthLoversMessage implements Serializable {

    /**
     * 房间id
     */
    private long roomId;

    /**
     * 女方头像
     */
    private String femaleAvatar;

    /**
     * 女方昵称
     */
    private String femaleNickname;

    /**
     * 男方头像
     */
    private String maleAvatar;

    /**
     * 男方昵称
     */
    private String maleNickname;

    /**
     * 是否显示玫瑰特效
     */
    private boolean showRose;

    /**
     * No-argument constructor leaves roomId at 0, showRose false and the four strings null, so
     * callers or deserializers fill the fields through the setters.
     */
    public AuthLoversMessage() {
    }

    /**
     * Copies each argument straight into its field with no null check; the order is female before
     * male and avatar before nickname, so swapping two String arguments compiles but mislabels the
     * pair.
     */
    public AuthLoversMessage(long roomId, String femaleAvatar, String femaleNickname, String maleAvatar, String maleNickname, boolean showRose) {
        this.roomId = roomId;
        this.femaleAvatar = femaleAvatar;
        this.femaleNickname = femaleNickname;
        this.maleAvatar = maleAvatar;
        this.maleNickname = maleNickname;
        this.showRose = showRose;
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

    public boolean isShowRose() {
        return showRose;
    }

    public void setShowRose(boolean showRose) {
        this.showRose = showRose;
    }

    /**
     * Wraps each string field in single quotes, so a null field prints as 'null', while roomId and
     * showRose print unquoted.
     */
    @Override
    public String toString() {
        return "AuthLoversMessage{" +
                "roomId=" + roomId +
                ", femaleAvatar='" + femaleAvatar + '\'' +
                ", femaleNickname='" + femaleNickname + '\'' +
                ", maleAvatar='" + maleAvatar + '\'' +
                ", maleNickname='" + maleNickname + '\'' +
                ", showRose=" + showRose +
                '}';
    }
}
