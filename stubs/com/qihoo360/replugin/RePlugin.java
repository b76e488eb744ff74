// Stand-in for the RePlugin loader's facade com.qihoo360.replugin.RePlugin (the loader is not available): host and
// plug-in run as one application here, so both contexts are that application, and binders live in one map.
package com.qihoo360.replugin;

import android.content.Context;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class RePlugin {

    private static final Map<String, IBinder> BINDERS = new HashMap<>();

    /**
     * The application the loader started, as android.app.ActivityThread knows it; null before it exists.
     */
    public static Context getPluginContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static Context getHostContext() {
        return getPluginContext();
    }

    public static synchronized boolean registerPluginBinder(String name, IBinder binder) {
        BINDERS.put(name, binder);
        return true;
    }

    /**
     * What the host calls to reach a binder the plug-in registered.
     */
    public static synchronized IBinder fetchBinder(String name) {
        return BINDERS.get(name);
    }
}
