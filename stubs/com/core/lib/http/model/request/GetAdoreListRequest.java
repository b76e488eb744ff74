// Stand-in for the host app's request com.core.lib.http.model.request.GetAdoreListRequest (the host library is not available).
package com.core.lib.http.model.request;

public class GetAdoreListRequest {

    public final long roomId;
    public final long userId; // 0 = the whole room

    public GetAdoreListRequest(long roomId, long userId) {
        this.roomId = roomId;
        this.userId = userId;
    }
}
