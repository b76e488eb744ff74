// Stand-in for the host app's model com.core.lib.http.model.UserDetail (the host library is not available): a user's profile, as seen by the current user.
package com.core.lib.http.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class UserDetail implements Serializable {

    private UserBase userBase;
    private UserBean userBean = new UserBean();
    private UserMend userMend = new UserMend();
    private HostInfo hostInfo;
    private int vipDays;
    private int isFollow;
    private int isFriend;

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public UserMend getUserMend() {
        return userMend;
    }

    public void setUserMend(UserMend userMend) {
        this.userMend = userMend;
    }

    public HostInfo getHostInfo() {
        return hostInfo;
    }

    public int getVipDays() {
        return vipDays;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
