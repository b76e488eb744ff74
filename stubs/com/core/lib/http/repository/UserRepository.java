// Stand-in for the host app's com.core.lib.http.repository.UserRepository (the host library is not available): the account
// and profile edits, answered by the stand-in backend server.
package com.core.lib.http.repository;

import static com.core.lib.http.repository.Remote.keepBalance;
import static com.core.lib.http.repository.Remote.me;
import static com.core.lib.http.repository.Remote.server;

import com.base.lib.http.Api.ApiObserver;
import com.core.lib.http.model.request.UpdateOtherInfoRequest;
import com.core.lib.http.model.response.GetUserAccountResponse;

public class UserRepository {

    private static final UserRepository INSTANCE = new UserRepository();

    public static UserRepository getInstance() {
        return INSTANCE;
    }

    public void getUserAccount(ApiObserver<GetUserAccountResponse> observer) {
        Remote.call(observer, () -> keepBalance(new GetUserAccountResponse(server().balance(me()))));
    }

    public void updateOtherInfo(UpdateOtherInfoRequest request, ApiObserver<String> observer) {
        Remote.call(observer, () -> server().updateOtherInfo(me(), request));
    }
}
