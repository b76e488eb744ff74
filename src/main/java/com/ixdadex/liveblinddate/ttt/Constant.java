package com.ixdadex.liveblinddate.ttt;

import android.os.Environment;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.util.ResHelper;

/**
 * RTC and CDN constants.
 */
public class Constant {

    // 3T SDK 日志目录
    public static final String LOG_DIR = Environment.getExternalStorageDirectory().getPath() + "/3tlog";

    // 3T RTC 应用 ID 与直播频道模式
    public static final String RTC_APP_ID = "liveblinddate";
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    // 踢出原因：被主播移出房间、账号在其他设备进入房间
    public static final int KICKED_BY_HOST = 1;
    public static final int KICKED_BY_OTHER_LOGIN = 2;

    /**
     * The pull URL of a room on a CDN line, used when the server gave no pull prefix: the line's
     * prefix joined to the room id, the same form as prefix + roomId.
     */
    public static String getRoomPullUrl(int cdnLine, long roomId) {
        return "rtmp://pull" + cdnLine + ".cdn.example/live/" + roomId;
    }

    public static String getReasonByErrorCode(int code) {
        switch (code) {
            case KICKED_BY_HOST:
                return ResHelper.getString(R.string.dating_kicked_by_host);
            case KICKED_BY_OTHER_LOGIN:
                return ResHelper.getString(R.string.dating_kicked_by_other_login);
            default:
                return ResHelper.getString(R.string.dating_kicked_unknown, code);
        }
    }
}
