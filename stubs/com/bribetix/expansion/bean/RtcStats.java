// Stand-in for the RTC video SDK's com.bribetix.expansion.bean.RtcStats (the SDK is not available): a loopback call
// sends no video, so its video bitrate is 0.
package com.bribetix.expansion.bean;

public class RtcStats {
    private final int totalDuration;

    public RtcStats(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public int getTxVideoKBitRate() {
        return 0;
    }

    @Override
    public String toString() {
        return "RtcStats{totalDuration=" + totalDuration + ", txVideoKBitRate=" + getTxVideoKBitRate() + "}";
    }
}
