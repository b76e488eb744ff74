// Stand-in for the host app's request com.core.lib.http.model.request.RoomGetRequest (the host library is not available).
package com.core.lib.http.model.request;

public class RoomGetRequest {

    public final long roomId;

    public RoomGetRequest(long roomId) {
        this.roomId = roomId;
    }
}
