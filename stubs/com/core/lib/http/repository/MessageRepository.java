// Stand-in for the host app's com.core.lib.http.repository.MessageRepository (the host library is not available): private and
// room texts, answered by the stand-in backend server.
package com.core.lib.http.repository;

import static com.core.lib.http.repository.Remote.me;
import static com.core.lib.http.repository.Remote.server;

import com.base.lib.http.Api.ApiObserver;
import com.core.lib.http.model.Message;
import com.core.lib.http.model.request.SendRoomTextRequest;
import com.core.lib.http.model.request.SendTextRequest;

public class MessageRepository {

    private static final MessageRepository INSTANCE = new MessageRepository();

    public static MessageRepository getInstance() {
        return INSTANCE;
    }

    public void sendText(SendTextRequest request, ApiObserver<Message> observer) {
        Remote.call(observer, () -> server().sendText(me(), request));
    }

    public void sendRoomText(SendRoomTextRequest request, ApiObserver<String> observer) {
        Remote.call(observer, () -> server().sendRoomText(me(), request));
    }
}
