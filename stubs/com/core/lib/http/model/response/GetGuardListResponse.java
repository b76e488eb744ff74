// Stand-in for the host app's response com.core.lib.http.model.response.GetGuardListResponse (the host library is not available): one guardian (gift sender) of a
// user over a period.
package com.core.lib.http.model.response;

import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.GuardGift;

import java.util.ArrayList;

public class GetGuardListResponse {

    private final BaseUserView userBase;
    private final String explainTime;
    private final int isMaxGuardUser;
    private final long sumAmount;
    private final String explainValue;
    private final ArrayList<GuardGift> gifts;

    public GetGuardListResponse(BaseUserView userBase, String explainTime, int isMaxGuardUser, long sumAmount, String explainValue,
                                ArrayList<GuardGift> gifts) {
        this.userBase = userBase;
        this.explainTime = explainTime;
        this.isMaxGuardUser = isMaxGuardUser;
        this.sumAmount = sumAmount;
        this.explainValue = explainValue;
        this.gifts = gifts;
    }

    public BaseUserView getUserBase() {
        return userBase;
    }

    public String getExplainTime() {
        return explainTime;
    }

    public int getIsMaxGuardUser() {
        return isMaxGuardUser;
    }

    public long getSumAmount() {
        return sumAmount;
    }

    public String getExplainValue() {
        return explainValue;
    }

    public ArrayList<GuardGift> getGifts() {
        return gifts;
    }
}
