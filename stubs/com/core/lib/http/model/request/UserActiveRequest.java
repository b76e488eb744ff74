// Stand-in for the host app's request com.core.lib.http.model.request.UserActiveRequest (the host library is not available).
package com.core.lib.http.model.request;

public class UserActiveRequest {

    public final long roomId;
    public final int sex; // 2 = all
    public final int page;
    public final int size;

    public UserActiveRequest(long roomId, int sex, int page, int size) {
        this.roomId = roomId;
        this.sex = sex;
        this.page = page;
        this.size = size;
    }
}
