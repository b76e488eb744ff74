// Stand-in for the host app's com.base.lib.util.PreferencesTools (the host library is not available): the host's
// SharedPreferences.
package com.base.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.qihoo360.replugin.RePlugin;

public class PreferencesTools {

    private static final PreferencesTools INSTANCE = new PreferencesTools();

    public static PreferencesTools getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return RePlugin.getHostContext().getSharedPreferences("host_preferences", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences().getString(key, "");
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
