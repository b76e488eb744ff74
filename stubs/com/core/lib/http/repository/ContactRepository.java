// Stand-in for the host app's com.core.lib.http.repository.ContactRepository (the host library is not available): follows and
// friends, answered by the stand-in backend server.
package com.core.lib.http.repository;

import static com.core.lib.http.repository.Remote.me;
import static com.core.lib.http.repository.Remote.server;

import com.base.lib.http.Api.ApiObserver;
import com.core.lib.http.model.request.AddFollowRequest;
import com.core.lib.http.model.request.ContactListRequest;
import com.core.lib.http.model.request.FriendShipRequest;
import com.core.lib.http.model.request.GetFollowStatusRequest;
import com.core.lib.http.model.response.FollowResponse;
import com.core.lib.http.model.response.FriendListResponse;
import com.core.lib.http.model.response.FriendShipResponse;

public class ContactRepository {

    private static final ContactRepository INSTANCE = new ContactRepository();

    public static ContactRepository getInstance() {
        return INSTANCE;
    }

    public void addFollow(AddFollowRequest request, ApiObserver<FollowResponse> observer) {
        Remote.call(observer, () -> server().addFollow(me(), request));
    }

    public void getFollowStatus(GetFollowStatusRequest request, ApiObserver<Integer> observer) {
        Remote.call(observer, () -> server().getFollowStatus(me(), request));
    }

    public void friendShip(FriendShipRequest request, ApiObserver<FriendShipResponse> observer) {
        Remote.call(observer, () -> server().friendShip(me(), request));
    }

    public void friendList(ContactListRequest request, ApiObserver<FriendListResponse> observer) {
        Remote.call(observer, () -> server().friendList(me(), request));
    }
}
