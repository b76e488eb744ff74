// Stand-in for the host app's response com.core.lib.http.model.response.FriendShipResponse (the host library is not available).
package com.core.lib.http.model.response;

public class FriendShipResponse {

    private final int state; // 1 = not friends, 2 = friends

    public FriendShipResponse(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
