// Stand-in for the host app's com.base.lib.util.BaseTools (the host library is not available): toasts.
package com.base.lib.util;

import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.qihoo360.replugin.RePlugin;

public class BaseTools {

    public static void showToast(String msg) {
        Toast.makeText(RePlugin.getHostContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(@StringRes int resId) {
        showToast(RePlugin.getHostContext().getString(resId));
    }

    public static void showToastCenter(String msg) {
        Toast toast = Toast.makeText(RePlugin.getHostContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
