// Stand-in for the host app's com.base.lib.http.Api.ApiException (the host library is not available): a server error
// with its code (1100 = diamond balance too low); its cause carries the same code, as some callers read the cause.
package com.base.lib.http.Api;

public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String msg) {
        this(code, msg, new ApiException(code, msg, null));
    }

    private ApiException(int code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
