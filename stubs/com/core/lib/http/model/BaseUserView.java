// Stand-in for the host app's model com.core.lib.http.model.BaseUserView (the host library is not available): the user card of lists, rooms and
// rankings.
package com.core.lib.http.model;

import java.io.Serializable;

public class BaseUserView implements Serializable {

    private long guid;
    private String nickName;
    private String iconUrl;
    private String iconUrlMiddle;
    private String iconUrlMininum;
    private int age;
    private int height;
    private int gender;
    private String city;
    private boolean vip;
    private int isOnlive; // 1 = on the mic
    private int isLock; // 1 = locked into a couple
    private int isSendUser; // 1 = sent the gifts this list is about
    private transient boolean checked;

    public long getGuid() {
        return guid;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrlMiddle() {
        return iconUrlMiddle;
    }

    public void setIconUrlMiddle(String iconUrlMiddle) {
        this.iconUrlMiddle = iconUrlMiddle;
    }

    public String getIconUrlMininum() {
        return iconUrlMininum;
    }

    public void setIconUrlMininum(String iconUrlMininum) {
        this.iconUrlMininum = iconUrlMininum;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public int getIsOnlive() {
        return isOnlive;
    }

    public void setIsOnlive(int isOnlive) {
        this.isOnlive = isOnlive;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public int getIsSendUser() {
        return isSendUser;
    }

    public void setIsSendUser(int isSendUser) {
        this.isSendUser = isSendUser;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
