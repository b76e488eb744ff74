// Stand-in for the host app's request com.core.lib.http.model.request.VideoLoginRequest (the host library is not available).
package com.core.lib.http.model.request;

public class VideoLoginRequest {

    public final long roomId;

    public VideoLoginRequest(long roomId) {
        this.roomId = roomId;
    }
}
