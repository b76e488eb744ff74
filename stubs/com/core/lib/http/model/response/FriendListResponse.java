// Stand-in for the host app's response com.core.lib.http.model.response.FriendListResponse (the host library is not available): a page of contacts.
package com.core.lib.http.model.response;

import java.util.List;

public class FriendListResponse {

    private final List<ContactListResponse> friendList;
    private final boolean hasNextPage;

    public FriendListResponse(List<ContactListResponse> friendList, boolean hasNextPage) {
        this.friendList = friendList;
        this.hasNextPage = hasNextPage;
    }

    public List<ContactListResponse> getFriendList() {
        return friendList;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }
}
