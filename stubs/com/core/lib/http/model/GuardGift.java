// Stand-in for the host app's model com.core.lib.http.model.GuardGift (the host library is not available): one gift's total in a guardian's record.
package com.core.lib.http.model;

public class GuardGift {

    private final String giftUrl;
    private final int sumGiftCount;

    public GuardGift(String giftUrl, int sumGiftCount) {
        this.giftUrl = giftUrl;
        this.sumGiftCount = sumGiftCount;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public int getSumGiftCount() {
        return sumGiftCount;
    }
}
