// Stand-in for the host app's model com.core.lib.http.model.TUserMend (the host library is not available): the criteria of one user, sent to be saved.
package com.core.lib.http.model;

public class TUserMend extends UserMend {

    private long guid;

    public long getGuid() {
        return guid;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }
}
