// Stand-in for the host app's request com.core.lib.http.model.request.SendRoomTextRequest (the host library is not available).
package com.core.lib.http.model.request;

public class SendRoomTextRequest {

    public final long roomId;
    public final String content;

    public SendRoomTextRequest(long roomId, String content) {
        this.roomId = roomId;
        this.content = content;
    }
}
