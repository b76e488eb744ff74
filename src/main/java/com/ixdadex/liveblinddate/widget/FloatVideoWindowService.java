/*
 * A Service that returns null from onBind, so clients cannot bind to it and it can only be
 * started.
 */
package com.ixdadex.liveblinddate.widget;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class FloatVideoWindowService extends Service {
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}
