// Stand-in for AndroidAutoSize's AutoSizeConfig (not served by a registry): logs the settings App makes, changes no density.
package me.jessyan.autosize;

import me.jessyan.autosize.utils.LogUtils;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        LogUtils.d("AutoSizeConfig customFragment " + customFragment);
        return this;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener onAdaptListener) {
        LogUtils.d("AutoSizeConfig onAdaptListener " + onAdaptListener);
        return this;
    }

    public AutoSizeConfig setLog(boolean log) {
        LogUtils.setDebug(log);
        return this;
    }
}
