// Stand-in for the host app's com.base.lib.util.SizeUtils (the host library is not available).
package com.base.lib.util;

import android.content.Context;

public class SizeUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
