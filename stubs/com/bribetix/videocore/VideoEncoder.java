// Stand-in for the RTC video SDK's com.bribetix.videocore.VideoEncoder, only so BaseCameraFuncInter compiles: whether
// the device has a MediaTek chip, read from the hardware name.
package com.bribetix.videocore;

import android.os.Build;

public class VideoEncoder {
    public static boolean isMtk() {
        return Build.HARDWARE != null && Build.HARDWARE.toLowerCase().startsWith("mt");
    }
}
