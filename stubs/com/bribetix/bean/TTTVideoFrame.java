// Stand-in for the RTC video SDK's com.bribetix.bean.TTTVideoFrame (the SDK is not available).
package com.bribetix.bean;

public class TTTVideoFrame {
}
