// Stand-in for the host app's request com.core.lib.http.model.request.AddFollowRequest (the host library is not available).
package com.core.lib.http.model.request;

public class AddFollowRequest {

    public final String userId;

    public AddFollowRequest(String userId) {
        this.userId = userId;
    }
}
