// Stand-in for the host app's request com.core.lib.http.model.request.InfoRequest (the host library is not available).
package com.core.lib.http.model.request;

public class InfoRequest {

    public final String userId;

    public InfoRequest(String userId) {
        this.userId = userId;
    }
}
