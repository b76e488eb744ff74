// Stand-in for the host app's request com.core.lib.http.model.request.SaveLockLoversRequest (the host library is not available).
package com.core.lib.http.model.request;

public class SaveLockLoversRequest {

    public final long roomId;
    public final long sendUserId;
    public final long receiveUserId;

    public SaveLockLoversRequest(long roomId, long sendUserId, long receiveUserId) {
        this.roomId = roomId;
        this.sendUserId = sendUserId;
        this.receiveUserId = receiveUserId;
    }
}
