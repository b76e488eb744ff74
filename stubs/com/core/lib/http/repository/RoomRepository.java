// Stand-in for the host app's com.core.lib.http.repository.RoomRepository (the host library is not available): room calls,
// answered by the stand-in backend server.
package com.core.lib.http.repository;

import static com.core.lib.http.repository.Remote.keepBalance;
import static com.core.lib.http.repository.Remote.me;
import static com.core.lib.http.repository.Remote.server;

import com.base.lib.http.Api.ApiObserver;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.Room;
import com.core.lib.http.model.request.ForceOfflineRequest;
import com.core.lib.http.model.request.RefuseVideoInviteRequest;
import com.core.lib.http.model.request.RequestListRequest;
import com.core.lib.http.model.request.RoomCreateRequest;
import com.core.lib.http.model.request.RoomGetRequest;
import com.core.lib.http.model.request.RoomInviteRequest;
import com.core.lib.http.model.request.RoomRequest;
import com.core.lib.http.model.request.UserActiveRequest;
import com.core.lib.http.model.request.UserListRequest;
import com.core.lib.http.model.request.VideoLoginRequest;
import com.core.lib.http.model.response.UserActiveListResponse;

import java.util.ArrayList;

public class RoomRepository {

    private static final RoomRepository INSTANCE = new RoomRepository();

    public static RoomRepository getInstance() {
        return INSTANCE;
    }

    public void create(RoomCreateRequest request, ApiObserver<String> observer) {
        Remote.call(observer, () -> server().create(me(), request));
    }

    public void get(RoomGetRequest request, ApiObserver<Room> observer) {
        Remote.call(observer, () -> server().get(request));
    }

    /**
     * Enters the room; the answer is the CDN pull prefix of its streams.
     */
    public void enter(RoomRequest request, ApiObserver<String> observer) {
        Remote.call(observer, () -> server().enter(me(), request));
    }

    /**
     * The answer is my diamond balance after what the minutes on a paid mic cost.
     */
    public void heartbeat(RoomRequest request, ApiObserver<Long> observer) {
        Remote.call(observer, () -> keepBalance(server().heartbeat(me(), request)));
    }

    public void exit(RoomRequest request, ApiObserver<String> observer) {
        Remote.call(observer, () -> keepBalance(server().exit(me(), request)));
    }

    public void request(RoomRequest request, ApiObserver<String> observer) {
        Remote.call(observer, () -> server().request(me(), request));
    }

    public void requestList(RequestListRequest request, ApiObserver<ArrayList<BaseUserView>> observer) {
        Remote.call(observer, () -> server().requestList(request));
    }

    public void userList(UserListRequest request, ApiObserver<ArrayList<BaseUserView>> observer) {
        Remote.call(observer, () -> server().userList(request));
    }

    public void userActiveList(UserActiveRequest request, ApiObserver<UserActiveListResponse> observer) {
        Remote.call(observer, () -> server().userActiveList(me(), request));
    }

    public void invite(RoomInviteRequest request, ApiObserver<String> observer) {
        Remote.call(observer, () -> server().invite(me(), request));
    }

    public void videoLogin(VideoLoginRequest request, ApiObserver<String> observer) {
        Remote.call(observer, () -> keepBalance(server().videoLogin(me(), request)));
    }

    public void videoLogout(RoomRequest request, ApiObserver<String> observer) {
        Remote.call(observer, () -> keepBalance(server().videoLogout(me(), request)));
    }

    public void forceOffline(ForceOfflineRequest request, ApiObserver<String> observer) {
        Remote.call(observer, () -> server().forceOffline(me(), request));
    }

    public void refuseVideoInvite(RefuseVideoInviteRequest request, ApiObserver<String> observer) {
        Remote.call(observer, () -> server().refuseVideoInvite(me(), request));
    }
}
