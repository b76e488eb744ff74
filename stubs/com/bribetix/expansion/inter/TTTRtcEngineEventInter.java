// Stand-in for the RTC video SDK's com.bribetix.expansion.inter.TTTRtcEngineEventInter, only so
// TTTCoreApiExpansionCallBack compiles.
package com.bribetix.expansion.inter;

public interface TTTRtcEngineEventInter {
}
