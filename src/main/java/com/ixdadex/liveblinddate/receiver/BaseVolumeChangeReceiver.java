package com.ixdadex.liveblinddate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Calls onVolumeChanged for each system volume change broadcast.
 */
public abstract class BaseVolumeChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
            onVolumeChanged();
        }
    }

    public abstract void onVolumeChanged();
}
