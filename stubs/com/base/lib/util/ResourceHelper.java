// Stand-in for the host app's com.base.lib.util.ResourceHelper (the host library is not available).
package com.base.lib.util;

import android.content.Context;

import androidx.annotation.StringRes;

public class ResourceHelper {

    public static String getString(Context context, @StringRes int resId) {
        return context.getString(resId);
    }
}
