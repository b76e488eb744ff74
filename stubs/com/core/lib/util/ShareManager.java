// Stand-in for the host app's WeChat sharing com.core.lib.util.ShareManager (the host library and the WeChat SDK are
// not available): it asks whether WeChat is installed; a share is only logged.
package com.core.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.base.lib.logger.ILogger;

public class ShareManager {

    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void share2Friend(Activity activity, String url, String title, String desc, Bitmap thumb) {
        ILogger.i("share to a WeChat friend: " + title + " " + url);
    }

    public void share2FriendCircle(Activity activity, String url, String title, String desc, Bitmap thumb) {
        ILogger.i("share to WeChat moments: " + title + " " + url);
    }

    public void shareAppToFriend(Context context) {
        ILogger.i("share the app to a WeChat friend");
    }

    public void shareAppToFriendCircle(Context context) {
        ILogger.i("share the app to WeChat moments");
    }
}
