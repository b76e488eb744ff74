// Stand-in for the host app's com.base.lib.http.Api.ApiResponse (the host library is not available): its error filters
// say whether an error message is worth a toast.
package com.base.lib.http.Api;

import android.text.TextUtils;

public class ApiResponse {

    public static boolean filterError(Throwable e, String msg) {
        return !TextUtils.isEmpty(msg);
    }

    public static class ApiResponseError {

        public static boolean filterError(Throwable e, String msg) {
            return ApiResponse.filterError(e, msg);
        }
    }
}
