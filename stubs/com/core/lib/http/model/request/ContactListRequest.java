// Stand-in for the host app's request com.core.lib.http.model.request.ContactListRequest (the host library is not available).
package com.core.lib.http.model.request;

public class ContactListRequest {

    public final int page;
    public final int size;
    public final int type; // 1 friends, 2 followed, 3 fans
    public final int sex; // 2 = all

    public ContactListRequest(int page, int size, int type, int sex) {
        this.page = page;
        this.size = size;
        this.type = type;
        this.sex = sex;
    }
}
