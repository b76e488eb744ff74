// Stand-in for the RTC video SDK's com.bribetix.expansion.bean.VideoCompositingLayout (the SDK is not available).
package com.bribetix.expansion.bean;

import java.util.Arrays;

public class VideoCompositingLayout {
    public Region[] regions = new Region[7];
    public String mExtInfos;

    public static class Region {
        public long mUserID;
        public double x, y, width, height;

        @Override
        public String toString() {
            return "Region{mUserID=" + mUserID + ", x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + "}";
        }
    }

    @Override
    public String toString() {
        return "VideoCompositingLayout{regions=" + Arrays.toString(regions) + ", mExtInfos=" + mExtInfos + "}";
    }
}
