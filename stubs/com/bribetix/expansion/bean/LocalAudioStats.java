// Stand-in for the RTC video SDK's com.bribetix.expansion.bean.LocalAudioStats (the SDK is not available).
package com.bribetix.expansion.bean;

public class LocalAudioStats {
    public int describeContents() {
        return 0;
    }
}
