// Stand-in for the host app's response com.core.lib.http.model.response.ContactListResponse (the host library is not available): one contact.
package com.core.lib.http.model.response;

import com.core.lib.http.model.BaseUserView;

public class ContactListResponse {

    private final BaseUserView baseUser;

    public ContactListResponse(BaseUserView baseUser) {
        this.baseUser = baseUser;
    }

    public BaseUserView getBaseUser() {
        return baseUser;
    }
}
