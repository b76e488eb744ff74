// Stand-in for the RTC video SDK's logger com.bribetix.utils.PviewLog, only so the camera helpers compile.
package com.bribetix.utils;

import android.util.Log;

public class PviewLog {
    public static void lp(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void lpe(String tag, String msg) {
        Log.e(tag, msg);
    }
}
