// Stand-in for the host app's model com.core.lib.http.model.Room (the host library is not available): a dating room as the server reports it.
package com.core.lib.http.model;

import java.io.Serializable;

public class Room implements Serializable {

    private final long roomId;
    private final int roomType;
    private final String roomName;
    private final BaseUserView host;
    private final BaseUserView hostBoy;
    private final BaseUserView hostGirl;
    private final int boyNum;
    private final int girlNum;
    private final int boyRequestNum;
    private final int girlRequestNum;

    public Room(long roomId, int roomType, String roomName, BaseUserView host, BaseUserView hostBoy, BaseUserView hostGirl,
                int boyNum, int girlNum, int boyRequestNum, int girlRequestNum) {
        this.roomId = roomId;
        this.roomType = roomType;
        this.roomName = roomName;
        this.host = host;
        this.hostBoy = hostBoy;
        this.hostGirl = hostGirl;
        this.boyNum = boyNum;
        this.girlNum = girlNum;
        this.boyRequestNum = boyRequestNum;
        this.girlRequestNum = girlRequestNum;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getRoomName() {
        return roomName;
    }

    public BaseUserView getHost() {
        return host;
    }

    public BaseUserView getHostBoy() {
        return hostBoy;
    }

    public BaseUserView getHostGirl() {
        return hostGirl;
    }

    public int getBoyNum() {
        return boyNum;
    }

    public int getGirlNum() {
        return girlNum;
    }

    public int getBoyRequestNum() {
        return boyRequestNum;
    }

    public int getGirlRequestNum() {
        return girlRequestNum;
    }
}
