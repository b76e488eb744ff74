// Stand-in for the host app's model com.core.lib.http.model.Adore (the host library is not available): one sender of the love rank.
package com.core.lib.http.model;

public class Adore {

    private final BaseUserView userView;
    private final long sendAmount;
    private final String sendAmountExplain;

    public Adore(BaseUserView userView, long sendAmount, String sendAmountExplain) {
        this.userView = userView;
        this.sendAmount = sendAmount;
        this.sendAmountExplain = sendAmountExplain;
    }

    public BaseUserView getUserView() {
        return userView;
    }

    public long getSendAmount() {
        return sendAmount;
    }

    public String getSendAmountExplain() {
        return sendAmountExplain;
    }
}
