// Stand-in for the host app's request com.core.lib.http.model.request.RefuseVideoInviteRequest (the host library is not available).
package com.core.lib.http.model.request;

public class RefuseVideoInviteRequest {

    public final long remoteUid;
    public final int type; // 1 callee refuses, 2 caller cancels

    public RefuseVideoInviteRequest(long remoteUid, int type) {
        this.remoteUid = remoteUid;
        this.type = type;
    }
}
