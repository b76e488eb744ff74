// Stand-in for the host app's request com.core.lib.http.model.request.RoomInviteRequest (the host library is not available).
package com.core.lib.http.model.request;

import java.util.List;

public class RoomInviteRequest {

    public final List<Long> userIds;
    public final long roomId;

    public RoomInviteRequest(List<Long> userIds, long roomId) {
        this.userIds = userIds;
        this.roomId = roomId;
    }
}
