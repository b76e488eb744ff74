// Stand-in for the host app's model com.core.lib.http.model.Message (the host library is not available): a private message.
package com.core.lib.http.model;

public class Message {

    private final long id;
    private final long fromUserId;
    private final long toUserId;
    private final int type;
    private final String content;

    public Message(long id, long fromUserId, long toUserId, int type, String content) {
        this.id = id;
        this.fromUserId = fromUserId;
        this.toUserId = toUserId;
        this.type = type;
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public long getToUserId() {
        return toUserId;
    }
}
