// Stand-in for the RTC video SDK's com.bribetix.library.BaseThread, only so PreRawDataRepThread compiles.
package com.bribetix.library;

import android.os.Message;

public abstract class BaseThread {
    protected abstract void receiveEvent(Message msg);
}
