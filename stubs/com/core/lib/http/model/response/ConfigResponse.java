// Stand-in for the host app's response com.core.lib.http.model.response.ConfigResponse (the host library is not available): the app config.
package com.core.lib.http.model.response;

import com.core.lib.http.model.GoodFeel;
import com.core.lib.http.model.LoveHer;

public class ConfigResponse {

    private int maleGuestDatingPricePer; // diamonds per minute
    private int videoCallPricePer; // diamonds per minute
    private int popStayTime;
    private String liveRoomBackground = "";
    private String liveRoomFullScreenSvga = "";
    private GoodFeel goodFeel;
    private LoveHer loveHer;

    public int getMaleGuestDatingPricePer() {
        return maleGuestDatingPricePer;
    }

    public int getVideoCallPricePer() {
        return videoCallPricePer;
    }

    public int getPopStayTime() {
        return popStayTime;
    }

    public String getLiveRoomBackground() {
        return liveRoomBackground;
    }

    public String getLiveRoomFullScreenSvga() {
        return liveRoomFullScreenSvga;
    }

    public GoodFeel getGoodFeel() {
        return goodFeel;
    }

    public LoveHer getLoveHer() {
        return loveHer;
    }
}
