// Stand-in for the RTC video SDK's com.bribetix.api.JniWorkerThread, only so TTTCoreApiExpansionCallBack compiles.
package com.bribetix.api;

public class JniWorkerThread {
}
