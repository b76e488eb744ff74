// Stand-in for the host app's com.core.lib.http.repository.RecommendRepository (the host library is not available): profiles,
// answered by the stand-in backend server.
package com.core.lib.http.repository;

import static com.core.lib.http.repository.Remote.me;
import static com.core.lib.http.repository.Remote.server;

import com.base.lib.http.Api.ApiObserver;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.InfoRequest;

public class RecommendRepository {

    private static final RecommendRepository INSTANCE = new RecommendRepository();

    public static RecommendRepository getInstance() {
        return INSTANCE;
    }

    public void info(InfoRequest request, ApiObserver<UserDetail> observer) {
        Remote.call(observer, () -> server().info(me(), request));
    }
}
