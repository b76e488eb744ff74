// Stand-in for the host app's request com.core.lib.http.model.request.RoomCreateRequest (the host library is not available).
package com.core.lib.http.model.request;

public class RoomCreateRequest {

    public final String roomName;
    public final int roomType;
    public final String password;
    public final int cdnLineNum;
    public final long inviteeUid; // the callee of a 1v1 video call (type 8)

    public RoomCreateRequest(String roomName, int roomType, String password, int cdnLineNum) {
        this.roomName = roomName;
        this.roomType = roomType;
        this.password = password;
        this.cdnLineNum = cdnLineNum;
        this.inviteeUid = 0;
    }

    public RoomCreateRequest(String roomName, int roomType, long inviteeUid) {
        this.roomName = roomName;
        this.roomType = roomType;
        this.password = null;
        this.cdnLineNum = 1;
        this.inviteeUid = inviteeUid;
    }
}
