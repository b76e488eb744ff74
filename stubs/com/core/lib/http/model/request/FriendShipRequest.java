// Stand-in for the host app's request com.core.lib.http.model.request.FriendShipRequest (the host library is not available).
package com.core.lib.http.model.request;

public class FriendShipRequest {

    public final String userId;

    public FriendShipRequest(String userId) {
        this.userId = userId;
    }
}
