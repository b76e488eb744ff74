// Stand-in for the host app's request com.core.lib.http.model.request.GiftSendRequest (the host library is not available).
package com.core.lib.http.model.request;

public class GiftSendRequest {

    public final String toUserId;
    public final String giftId;
    public final int count;
    public final long roomId;

    public GiftSendRequest(String toUserId, String giftId, int count, long roomId) {
        this.toUserId = toUserId;
        this.giftId = giftId;
        this.count = count;
        this.roomId = roomId;
    }
}
