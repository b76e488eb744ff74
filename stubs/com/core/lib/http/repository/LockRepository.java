// Stand-in for the host app's com.core.lib.http.repository.LockRepository (the host library is not available): couples ("lock
// lovers"), answered by the stand-in backend server.
package com.core.lib.http.repository;

import static com.core.lib.http.repository.Remote.me;
import static com.core.lib.http.repository.Remote.server;

import com.base.lib.http.Api.ApiObserver;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.request.GetSuitUserListRequest;
import com.core.lib.http.model.request.SaveLockLoversRequest;

import java.util.ArrayList;

public class LockRepository {

    private static final LockRepository INSTANCE = new LockRepository();

    public static LockRepository getInstance() {
        return INSTANCE;
    }

    public void getSuitUserList(GetSuitUserListRequest request, ApiObserver<ArrayList<BaseUserView>> observer) {
        Remote.call(observer, () -> server().getSuitUserList(request));
    }

    public void saveLockLovers(SaveLockLoversRequest request, ApiObserver<String> observer) {
        Remote.call(observer, () -> server().saveLockLovers(me(), request));
    }
}
