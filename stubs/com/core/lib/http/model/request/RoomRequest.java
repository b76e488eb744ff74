// Stand-in for the host app's request com.core.lib.http.model.request.RoomRequest (the host library is not available).
package com.core.lib.http.model.request;

public class RoomRequest {

    public final long roomId;

    public RoomRequest(long roomId) {
        this.roomId = roomId;
    }
}
