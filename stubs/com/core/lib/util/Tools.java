// Stand-in for the host app's com.core.lib.util.Tools (the host library is not available): the server's config and
// toasts.
package com.core.lib.util;

import android.widget.Toast;

import androidx.annotation.StringRes;

import com.base.lib.util.BaseTools;
import com.base.lib.util.SizeUtils;
import com.core.lib.http.model.response.ConfigResponse;
import com.core.lib.http.server.BackendServer;
import com.qihoo360.replugin.RePlugin;

public class Tools {

    public static ConfigResponse getConfig() {
        return BackendServer.get().getConfig();
    }

    public static void showToast(String msg) {
        BaseTools.showToast(msg);
    }

    public static void showToast(@StringRes int resId) {
        BaseTools.showToast(resId);
    }

    public static void showToast(String msg, int seconds) {
        Toast.makeText(RePlugin.getHostContext(), msg, seconds > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static int dp2px(float dp) {
        return SizeUtils.dp2px(RePlugin.getHostContext(), dp);
    }
}
