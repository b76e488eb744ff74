// Stand-in for the host app's request com.core.lib.http.model.request.ForceOfflineRequest (the host library is not available).
package com.core.lib.http.model.request;

public class ForceOfflineRequest {

    public final long userId;
    public final long roomId;

    public ForceOfflineRequest(long userId, long roomId) {
        this.userId = userId;
        this.roomId = roomId;
    }
}
