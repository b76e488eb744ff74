// Stand-in for the host app's model com.core.lib.http.model.GoodFeel (the host library is not available): the "good feeling" gift of the config.
package com.core.lib.http.model;

public class GoodFeel {

    private int goodFeelByGiftId;
    private int goodFeelByGiftCount;

    public int getGoodFeelByGiftId() {
        return goodFeelByGiftId;
    }

    public int getGoodFeelByGiftCount() {
        return goodFeelByGiftCount;
    }
}
