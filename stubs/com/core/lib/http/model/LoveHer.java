// Stand-in for the host app's model com.core.lib.http.model.LoveHer (the host library is not available): the "love her" gift of the config.
package com.core.lib.http.model;

public class LoveHer {

    private int loveHerByGiftId;
    private int loveHerByGiftCount;

    public int getLoveHerByGiftId() {
        return loveHerByGiftId;
    }

    public int getLoveHerByGiftCount() {
        return loveHerByGiftCount;
    }
}
