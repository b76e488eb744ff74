// Stand-in for the host app's request com.core.lib.http.model.request.GetSuitUserListRequest (the host library is not available).
package com.core.lib.http.model.request;

public class GetSuitUserListRequest {

    public final long roomId;
    public final long userId;
    public final int page;
    public final int size;

    public GetSuitUserListRequest(long roomId, long userId, int page, int size) {
        this.roomId = roomId;
        this.userId = userId;
        this.page = page;
        this.size = size;
    }
}
