// Stand-in for the host app's com.base.lib.util.StringUtils (the host library is not available).
package com.base.lib.util;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
