// Stand-in for the RTC video SDK's com.bribetix.expansion.bean.LocalVideoStats (the SDK is not available).
package com.bribetix.expansion.bean;

public class LocalVideoStats {
    public int describeContents() {
        return 0;
    }
}
