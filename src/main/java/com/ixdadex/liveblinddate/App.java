/*
 * Sets up the application on start by storing the application context and instance in static
 * fields, registering a binder with RePlugin under a fixed name, and configuring AutoSize screen
 * adaptation. The static messenger sends intents as local broadcasts with a fixed action, using
 * whichever context it can find. A static flag records whether the user is in the dating room, and
 * both the instance accessors and the static accessor read and write it.
 */
package com.ixdadex.liveblinddate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.lib.logger.ILogger;
import com.ixdadex.liveblinddate.constant.PluginConstant;
import com.ixdadex.liveblinddate.util.CallPluginConnectionImpl;
import com.qihoo360.replugin.RePlugin;

import java.util.Locale;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.LogUtils;

public class App extends Application {

    public static Context mAppCtx;

    // 视频插件通信AIDL声明.
    public final String VIDEO_PLUGIN_AIDL = "callPluginConnection";
    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    private static App mApp;

    @Override
    public void onCreate() {
        super.onCreate();
        // messenger checks this context first, then the RePlugin plugin context, then the stored
        // instance.
        mAppCtx = this.getApplicationContext();
        mApp = this;
        ILogger.d("download DatingPlugin running...");

        // 注册视频插件通信Binder
        RePlugin.registerPluginBinder(VIDEO_PLUGIN_AIDL, new CallPluginConnectionImpl());

        initAutoSize();
    }

    public static App getInstance() {
        return mApp;
    }

    public static void messenger(Intent intent) {
        // Replaces any action the caller already set on the intent.
        intent.setAction(PluginConstant.ACTION_PUSH);
        Context context = mAppCtx != null ? mAppCtx : RePlugin.getPluginContext();
        context = context != null ? context : App.getInstance();
        // If no context is found, the intent is dropped without a broadcast, and broadcast
        // exceptions are only printed.
        if (context != null) {
            try {
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (ILogger.DEBUG) {
            ILogger.i("AlarmReceiver aidl App messenger收到的Push推送消息：" + (intent != null ? intent.getIntExtra(PluginConstant.KEY_TYPE, -1) : null) + ", context " + context);
        }
    }

    /**
     * Static, so every App instance and the static inTheDatingRoom method read and write the same
     * value.
     */
    private static boolean mInTheDatingRoom;

    public boolean isInTheDatingRoom() {
        return mInTheDatingRoom;
    }

    public void setInTheDatingRoom(boolean inTheDatingRoom) {
        mInTheDatingRoom = inTheDatingRoom;
        ILogger.e("设置用户是否在相亲房间内状态：" + inTheDatingRoom);
    }

    public static boolean inTheDatingRoom() {
        return mInTheDatingRoom;
    }

    /**
     * 初始化 AutoSize 配置
     */
    private void initAutoSize() {
        AutoSize.initCompatMultiProcess(this);
        AutoSizeConfig.getInstance()
                // 是否让框架支持自定义 Fragment 的适配参数, 由于这个需求是比较少见的, 所以须要使用者手动开启
                // 如果没有这个需求建议不开启
                .setCustomFragment(true)
                .setOnAdaptListener(new onAdaptListener() {
                    @Override
                    public void onAdaptBefore(Object target, Activity activity) {
                        // Both callbacks only log the adapted target's class name and do not
                        // change how adaptation is done.
                        LogUtils.d(String.format(Locale.ENGLISH, "%s onAdaptBefore!", target.getClass().getName()));

                    }

                    @Override
                    public void onAdaptAfter(Object target, Activity activity) {
                        LogUtils.d(String.format(Locale.ENGLISH, "%s onAdaptAfter!", target.getClass().getName()));
                    }
                })
                // 是否打开日志打印
                .setLog(false);
    }
}
