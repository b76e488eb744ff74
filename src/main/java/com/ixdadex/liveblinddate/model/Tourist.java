/*
 * Serializable record of a user in a room, pairing the user's own id, nickname and avatar with a
 * lock user and a guard user, plus VIP, host type and room-manager values. The three constructors
 * fill growing sets of fields: the seven core values, those plus isVip, or all ten. Any field a
 * constructor leaves out keeps its default of false or 0. The getters and setters expose each
 * field without checks, and toString prints all of them.
 */
package com.ixdadex.liveblinddate.model;

import java.io.Serializable;

public class Tourist implements Serializable {
    private long userId; // userId
    private String nickname;
    private String avatar;
    private long lockUserId; // 当前麦上主view的userId
    private long guardUserId; // 游客userId
    private String lockUserNickname; // 当前麦上主view的nickname
    private String guardUserNickname; // 游客nickname
    private boolean isVip; // 游客是否为VIP

    /**
     * hostType is a raw int with no range check, and it stays 0 unless the ten-argument
     * constructor or setHostType sets it.
     */
    private int hostType;
    /**
     * This is an int, not a boolean; it is 0 by default, and the class places no limit on its
     * value.
     */
    private int isRoomManage; // 是否被添加为管理员


    /**
     * Ids are 0, strings null, isVip false, and hostType and isRoomManage 0 until they are set.
     */
    public Tourist() {
    }

    /**
     * Leaves isVip false and hostType and isRoomManage at 0, so a caller that needs those must use
     * a longer constructor or the setters.
     */
    public Tourist(long userId, String nickname, String avatar, long lockUserId, long guardUserId, String lockUserNickname, String guardUserNickname) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.lockUserId = lockUserId;
        this.guardUserId = guardUserId;
        this.lockUserNickname = lockUserNickname;
        this.guardUserNickname = guardUserNickname;
    }

    public Tourist(long userId, String nickname, String avatar, long lockUserId, long guardUserId, String lockUserNickname, String guardUserNickname, boolean isVip, int hostType, int isRoomManage) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.lockUserId = lockUserId;
        this.guardUserId = guardUserId;
        this.lockUserNickname = lockUserNickname;
        this.guardUserNickname = guardUserNickname;
        this.isVip = isVip;
        this.hostType = hostType;
        this.isRoomManage = isRoomManage;
    }

    /**
     * Sets isVip but leaves hostType and isRoomManage at 0; passing true here still gives a
     * hostType of 0.
     */
    public Tourist(long userId, String nickname, String avatar, long lockUserId, long guardUserId, String lockUserNickname,
                   String guardUserNickname, boolean isVip) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.lockUserId = lockUserId;
        this.guardUserId = guardUserId;
        this.lockUserNickname = lockUserNickname;
        this.guardUserNickname = guardUserNickname;
        this.isVip = isVip;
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

    public long getLockUserId() {
        return lockUserId;
    }

    public void setLockUserId(long lockUserId) {
        this.lockUserId = lockUserId;
    }

    public long getGuardUserId() {
        return guardUserId;
    }

    public void setGuardUserId(long guardUserId) {
        this.guardUserId = guardUserId;
    }

    public String getLockUserNickname() {
        return lockUserNickname;
    }

    public void setLockUserNickname(String lockUserNickname) {
        this.lockUserNickname = lockUserNickname;
    }

    public String getGuardUserNickname() {
        return guardUserNickname;
    }

    public void setGuardUserNickname(String guardUserNickname) {
        this.guardUserNickname = guardUserNickname;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getHostType() {
        return hostType;
    }

    public void setHostType(int hostType) {
        this.hostType = hostType;
    }

    /**
     * Returns the raw int with no conversion, so each caller decides how to read it as a flag.
     */
    public int getIsRoomManage() {
        return isRoomManage;
    }

    public void setIsRoomManage(int isRoomManage) {
        this.isRoomManage = isRoomManage;
    }

    @Override
    public String toString() {
        return "Tourist{" +
                "userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", lockUserId=" + lockUserId +
                ", guardUserId=" + guardUserId +
                ", lockUserNickname='" + lockUserNickname + '\'' +
                ", guardUserNickname='" + guardUserNickname + '\'' +
                ", isVip=" + isVip +
                ", hostType=" + hostType +
                ", isRoomManage=" + isRoomManage +
                '}';
    }
}
