// Stand-in for the host app's request com.core.lib.http.model.request.GetGuardListRequest (the host library is not available).
package com.core.lib.http.model.request;

public class GetGuardListRequest {

    public final String userId;
    public final int page;
    public final int size;

    public GetGuardListRequest(String userId, int page, int size) {
        this.userId = userId;
        this.page = page;
        this.size = size;
    }
}
