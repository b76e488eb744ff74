// Stand-in for the host app's response com.core.lib.http.model.response.FollowResponse (the host library is not available).
package com.core.lib.http.model.response;

import com.core.lib.http.model.Message;

public class FollowResponse {

    private final Message message;

    public FollowResponse(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
