// Stand-in for the RTC video SDK's com.bribetix.api.ExternalVideoModuleCallback, only so
// ExternalVideoDecoderPluginCallback compiles.
package com.bribetix.api;

public interface ExternalVideoModuleCallback {
    enum VideoFrameType {}
}
