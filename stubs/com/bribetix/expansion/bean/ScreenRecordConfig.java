// Stand-in for the RTC video SDK's com.bribetix.expansion.bean.ScreenRecordConfig (the SDK is not available).
package com.bribetix.expansion.bean;

public class ScreenRecordConfig {
}
