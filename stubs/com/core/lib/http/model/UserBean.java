// Stand-in for the host app's model com.core.lib.http.model.UserBean (the host library is not available): the user's wallet part.
package com.core.lib.http.model;

import java.io.Serializable;

public class UserBean implements Serializable {

    private int counts; // diamond balance
    private int isLockStatus;

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public int getIsLockStatus() {
        return isLockStatus;
    }

    public void setIsLockStatus(int isLockStatus) {
        this.isLockStatus = isLockStatus;
    }
}
