// Stand-in for the host app's analytics com.core.lib.util.LogMonitoringUtil (the host library is not available): events
// are logged.
package com.core.lib.util;

import com.base.lib.logger.ILogger;

public class LogMonitoringUtil {

    private static final LogMonitoringUtil INSTANCE = new LogMonitoringUtil();

    public static LogMonitoringUtil getInstance() {
        return INSTANCE;
    }

    public void onEvent(String eventName) {
        ILogger.i("event " + eventName);
    }
}
