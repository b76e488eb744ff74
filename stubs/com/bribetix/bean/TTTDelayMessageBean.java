// Stand-in for the RTC video SDK's com.bribetix.bean.TTTDelayMessageBean, only so TTTCoreApiExpansionCallBack compiles.
package com.bribetix.bean;

public class TTTDelayMessageBean {
}
