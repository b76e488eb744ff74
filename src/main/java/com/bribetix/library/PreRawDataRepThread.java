/*
 * Takes queued video-frame messages off this thread and hands each one to the GlobalHolder
 * singleton, sending the local and remote kinds to separate notify methods.
 */
package com.bribetix.library;

import android.os.Message;

import com.bribetix.bean.TTTVideoFrame;

public class PreRawDataRepThread extends BaseThread {

    static final int LOCAL_CALL_BACK_VIDEO_DATA = 1;
    static final int REMOTE_CALL_BACK_VIDEO_DATA = 2;

    @Override
    protected void receiveEvent(Message msg) {
        // msg.obj must be an Object[]. Local messages carry the frame at index 0, and remote ones
        // carry a Long, a String and the frame. Any other what value is ignored.
        Object[] args = (Object[]) msg.obj;
        if (msg.what == LOCAL_CALL_BACK_VIDEO_DATA) {
            GlobalHolder.getInstance().notifyLocalVideoDataOutputBytes((TTTVideoFrame) args[0]);
        } else if (msg.what == REMOTE_CALL_BACK_VIDEO_DATA) {
            GlobalHolder.getInstance().notifyRemoteVideoData((Long) args[0], (String) args[1], (TTTVideoFrame) args[2]);
        }
    }
}
