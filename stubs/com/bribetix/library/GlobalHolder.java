// Stand-in for the RTC video SDK's com.bribetix.library.GlobalHolder, only so PreRawDataRepThread compiles: the
// loopback has no raw video, so nothing is forwarded.
package com.bribetix.library;

import com.bribetix.bean.TTTVideoFrame;

public class GlobalHolder {
    private static final GlobalHolder INSTANCE = new GlobalHolder();

    public static GlobalHolder getInstance() {
        return INSTANCE;
    }

    public void notifyLocalVideoDataOutputBytes(TTTVideoFrame frame) {
    }

    public void notifyRemoteVideoData(long uid, String devID, TTTVideoFrame frame) {
    }
}
