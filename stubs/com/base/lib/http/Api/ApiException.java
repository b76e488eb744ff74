// Stand-in for the host app's com.base.lib.http.Api.ApiException (the host library is not available): a server error
// with its code (1100 = diamond balance too low).
package com.base.lib.http.Api;

public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
