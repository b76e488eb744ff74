package com.ixdadex.liveblinddate.model;

import java.io.Serializable;

/**
 * An RTC engine event as RtcEngineEventHandlerImpl broadcasts it: the event code (1000-1016) and
 * its payload. LocalBroadcastManager hands the same object on, so the payload is never serialized.
 */
public class ActionData implements Serializable {
    private final int action;
    private final transient Object data;

    public ActionData(int action) {
        this(action, null);
    }

    public ActionData(int action, Object data) {
        this.action = action;
        this.data = data;
    }

    public int getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }
}
