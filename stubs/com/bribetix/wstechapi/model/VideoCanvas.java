// Stand-in for the RTC video SDK's com.bribetix.wstechapi.model.VideoCanvas (the SDK is not available).
package com.bribetix.wstechapi.model;

import android.view.SurfaceView;

public class VideoCanvas {
    private final long uid;
    private final SurfaceView view;

    public VideoCanvas(long uid, int renderMode, SurfaceView view) {
        this.uid = uid;
        this.view = view;
    }

    public long getUid() {
        return uid;
    }

    public SurfaceView getView() {
        return view;
    }
}
