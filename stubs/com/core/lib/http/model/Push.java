// Stand-in for the host app's model com.core.lib.http.model.Push (the host library is not available): a push the server sends to one user.
package com.core.lib.http.model;

import java.util.HashMap;

public class Push {

    private int type;
    private long roomId;
    private String text;
    private HashMap<String, String> ext;
    private long recvUserId;

    public Push() {
    }

    public Push(int type, long roomId, String text, HashMap<String, String> ext, long recvUserId) {
        this.type = type;
        this.roomId = roomId;
        this.text = text;
        this.ext = ext;
        this.recvUserId = recvUserId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getText() {
        return text;
    }

    public HashMap<String, String> getExt() {
        return ext;
    }

    public long getRecvUserId() {
        return recvUserId;
    }

    public void setRecvUserId(long recvUserId) {
        this.recvUserId = recvUserId;
    }
}
