package com.ixdadex.liveblinddate.model;

import java.io.Serializable;

/**
 * A line of the room chat. type is one of PluginConstant.PUSH_ROOM_MESSAGE_TYPE_* (0 common, 1
 * system, 2 gift, 3 prize); the sender is never null (system lines have a Tourist with userId 0).
 */
public class RoomMessage implements Serializable {
    private final long roomId;
    private final int type;
    private final String content;
    private final Tourist tourist;

    public RoomMessage(long roomId, int type, String content, Tourist tourist) {
        this.roomId = roomId;
        this.type = type;
        this.content = content;
        this.tourist = tourist;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public Tourist getTourist() {
        return tourist;
    }
}
