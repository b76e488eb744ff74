// Stand-in for the host app's request com.core.lib.http.model.request.GetFollowStatusRequest (the host library is not available).
package com.core.lib.http.model.request;

public class GetFollowStatusRequest {

    public final String userId;

    public GetFollowStatusRequest(String userId) {
        this.userId = userId;
    }
}
