/*
 * Handles the enter-room reply for BaseDatingRoomActivity. On success it stores the returned CDN
 * pull host when it is non-empty and sends the room system message. Then, for any role other than
 * 3, it checks permissions before joining the channel. For role 3 it sends a heartbeat and reports
 * entry success without joining. A resolved error that filterError accepts shows a toast and exits
 * the room.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.text.TextUtils;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.logger.ILogger;
import com.base.lib.util.BaseTools;
import com.core.lib.util.Tools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.util.DatingHelper;
import com.ixdadex.liveblinddate.util.ResHelper;

class RoomEnterObserver extends ApiObserver<String> {
    final BaseDatingRoomActivity activity;
    RoomEnterObserver(BaseDatingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(final String cdnPullHost) {
        ILogger.e("当前用户进入房间成功, cdnLineNum" + cdnPullHost);
        if (!TextUtils.isEmpty(cdnPullHost)) {
            activity.mCdnPullHost = cdnPullHost;
        }
        DatingHelper.getInstance().sendDatingRoomSystemMessage(activity, activity.mRoomId);
        // Role 3 skips both the permission check and the channel join.
        if(3 != activity.mUserRole){
            activity.checkPermission(() -> activity.joinChannel(), () -> {
                Tools.showToast(ResHelper.getString(R.string.dating_permissions_message));
                // When permissions are refused, role 1 leaves the room while other roles still
                // join the channel after the toast.
                if (1 == activity.mUserRole) {
                    activity.exitRoom();
                } else {
                    activity.joinChannel();
                }
            });
        }else{
            activity.sendHeartBeatRequest(true);
            activity.datingRoomCallback.onUserEnterRoomSuccess();
        }
    }

    protected void onErrorResolved(Throwable e, String message) {
        if (ApiResponse.filterError(e, message)) {
            ILogger.e("普通用户进入房间失败：" + message);
            BaseTools.showToast(message);
            activity.exitRoom();
        }
    }
}
