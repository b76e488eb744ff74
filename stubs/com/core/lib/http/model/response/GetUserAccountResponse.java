// Stand-in for the host app's response com.core.lib.http.model.response.GetUserAccountResponse (the host library is not available).
package com.core.lib.http.model.response;

public class GetUserAccountResponse {

    private final int accountBalance;

    public GetUserAccountResponse(int accountBalance) {
        this.accountBalance = accountBalance;
    }

    public int getAccountBalance() {
        return accountBalance;
    }
}
