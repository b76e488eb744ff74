// Stand-in for the host app's com.core.lib.http.repository.TradeRepository (the host library is not available): gifts and
// rankings, answered by the stand-in backend server.
package com.core.lib.http.repository;

import static com.core.lib.http.repository.Remote.keepBalance;
import static com.core.lib.http.repository.Remote.me;
import static com.core.lib.http.repository.Remote.server;

import com.base.lib.http.Api.ApiObserver;
import com.core.lib.http.model.request.GetAdoreListRequest;
import com.core.lib.http.model.request.GetGuardListRequest;
import com.core.lib.http.model.request.GiftSendRequest;
import com.core.lib.http.model.response.GetAdoreListResponse;
import com.core.lib.http.model.response.GetGuardListResponse;

import java.util.ArrayList;

public class TradeRepository {

    private static final TradeRepository INSTANCE = new TradeRepository();

    public static TradeRepository getInstance() {
        return INSTANCE;
    }

    public void send(GiftSendRequest request, ApiObserver<String> observer) {
        Remote.call(observer, () -> keepBalance(String.valueOf(server().send(me(), request))));
    }

    public void getAdoreList(GetAdoreListRequest request, ApiObserver<GetAdoreListResponse> observer) {
        Remote.call(observer, () -> server().getAdoreList(request));
    }

    public void getGuardList(GetGuardListRequest request, ApiObserver<ArrayList<GetGuardListResponse>> observer) {
        Remote.call(observer, () -> server().getGuardList(request));
    }
}
