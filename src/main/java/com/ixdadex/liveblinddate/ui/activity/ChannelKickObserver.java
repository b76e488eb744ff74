/*
 * Handles the reply to a kick request for one user. It removes that user from the channel through
 * TTTHelper both when the request succeeds and when its error is resolved.
 */
package com.ixdadex.liveblinddate.ui.activity;

import com.base.lib.http.Api.ApiObserver;
import com.ixdadex.liveblinddate.util.TTTHelper;

class ChannelKickObserver extends ApiObserver<String> {
    final BaseDatingRoomActivity activity;
    final long userId;
    ChannelKickObserver(BaseDatingRoomActivity activity, long userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onNext(String s) {
        TTTHelper.getInstance().kickChannelUser(userId);
    }

    protected void onErrorResolved(Throwable e, String errorMessage) {
        TTTHelper.getInstance().kickChannelUser(userId);
    }
}
