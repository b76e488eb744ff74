// Stand-in for the RTC video SDK's com.bribetix.expansion.bean.RemoteVideoStats (the SDK is not available).
package com.bribetix.expansion.bean;

public class RemoteVideoStats {
    public int describeContents() {
        return 0;
    }
}
