// Stand-in for the host app's response com.core.lib.http.model.response.UserActiveListResponse (the host library is not available): a page of active users.
package com.core.lib.http.model.response;

import com.core.lib.http.model.BaseUserView;

import java.util.List;

public class UserActiveListResponse {

    private final List<BaseUserView> userBaseViewList;
    private final boolean hasNextPage;

    public UserActiveListResponse(List<BaseUserView> userBaseViewList, boolean hasNextPage) {
        this.userBaseViewList = userBaseViewList;
        this.hasNextPage = hasNextPage;
    }

    public List<BaseUserView> getUserBaseViewList() {
        return userBaseViewList;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }
}
