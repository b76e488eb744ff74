// Stand-in for AndroidAutoSize's AutoSize (not served by a registry): no density adaptation, layouts render in plain dp.
package me.jessyan.autosize;

import android.content.Context;

import me.jessyan.autosize.utils.LogUtils;

public final class AutoSize {

    public static void initCompatMultiProcess(Context context) {
        LogUtils.d("AutoSize initCompatMultiProcess " + context.getPackageName());
    }
}
