// Stand-in for the host app's request com.core.lib.http.model.request.SendTextRequest (the host library is not available).
package com.core.lib.http.model.request;

public class SendTextRequest {

    public final String toUserId;
    public final int type; // 1 = my WeChat id
    private boolean friends;

    public SendTextRequest(String toUserId, int type) {
        this.toUserId = toUserId;
        this.type = type;
    }

    /**
     * Whether sender and receiver are friends, as the server answered the request.
     */
    public boolean isFriends() {
        return friends;
    }

    public void setFriends(boolean friends) {
        this.friends = friends;
    }
}
