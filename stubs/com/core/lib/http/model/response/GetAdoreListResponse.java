// Stand-in for the host app's response com.core.lib.http.model.response.GetAdoreListResponse (the host library is not available): a love rank.
package com.core.lib.http.model.response;

import com.core.lib.http.model.Adore;

import java.util.ArrayList;

public class GetAdoreListResponse {

    private final ArrayList<Adore> adoreList;
    private final long receiveAmount;
    private final String receiveAmountExplain;

    public GetAdoreListResponse(ArrayList<Adore> adoreList, long receiveAmount, String receiveAmountExplain) {
        this.adoreList = adoreList;
        this.receiveAmount = receiveAmount;
        this.receiveAmountExplain = receiveAmountExplain;
    }

    public ArrayList<Adore> getAdoreList() {
        return adoreList;
    }

    public long getReceiveAmount() {
        return receiveAmount;
    }

    public String getReceiveAmountExplain() {
        return receiveAmountExplain;
    }
}
