// Stand-in for the host app's model com.core.lib.http.model.UserBase (the host library is not available).
package com.core.lib.http.model;

import java.io.Serializable;

public class UserBase implements Serializable {

    private long guid;
    private int gender; // 0 male, 1 female
    private String nickName = "";
    private String icon = "";
    private String iconUrlMiddle = "";
    private String iconUrlMininum = "";
    private int age;
    private String city = "";
    private String wchat = "";
    private int userType; // 2 = matchmaker
    private int isGuardStatus;
    private String ownWords = "";
    private int realNameAuthenticationStatus;
    private int mobileAuthenticationStatus;

    public long getGuid() {
        return guid;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getWchat() {
        return wchat;
    }

    public int getUserType() {
        return userType;
    }

    public int getIsGuardStatus() {
        return isGuardStatus;
    }

    public void setIsGuardStatus(int isGuardStatus) {
        this.isGuardStatus = isGuardStatus;
    }

    public String getOwnWords() {
        return ownWords;
    }

    public int getRealNameAuthenticationStatus() {
        return realNameAuthenticationStatus;
    }

    public int getMobileAuthenticationStatus() {
        return mobileAuthenticationStatus;
    }
}
