// Stand-in for the RTC video SDK's com.bribetix.expansion.bean.RemoteAudioStats (the SDK is not available).
package com.bribetix.expansion.bean;

public class RemoteAudioStats {
    public int describeContents() {
        return 0;
    }
}
