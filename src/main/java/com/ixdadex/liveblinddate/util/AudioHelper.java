/*
 * Reads the current and maximum volumes of the voice-call, system, music, ring and alarm streams
 * through the application's AudioManager, and passes the system volume-change broadcast on to one
 * listener. A lazily created instance holds the listener, the receiver and a registered flag.
 * registerVolumeReceiver must come before unRegisterVolumeReceiver. unRegisterVolumeReceiver also
 * discards the shared instance, so the next getInstance builds a fresh one.
 */
package com.ixdadex.liveblinddate.util;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.ixdadex.liveblinddate.receiver.BaseVolumeChangeReceiver;

public class AudioHelper {
    private boolean isRegisteredVolumeReceiver;
    private VolumeChangeListener volumeChangeListener;

    private static AudioHelper INSTANCE;

    /**
     * Creates the instance on the first call, without any locking.
     */
    public static AudioHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AudioHelper();
        }
        return INSTANCE;
    }

    private AudioHelper() {
    }

    /**
     * Goes through the application context on every call, so a short-lived Context may be passed
     * safely.
     */
    private AudioManager getAudioManager(Context context) {
        Context applicationContext = context.getApplicationContext();
        return (AudioManager) applicationContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 获取通话音量
     */
    public int getCurrentVoiceCallVolume(Context context) {
        // Each getter returns a raw step count for its stream; divide it by the matching getMax
        // value to get a fraction, for example 7 of 15.
        return getAudioManager(context).getStreamVolume(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * 获取最大通话音量
     */
    public int getMaxVoiceCallVolume(Context context) {
        return getAudioManager(context).getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * 获取系统音量
     */
    public int getCurrentSystemVolume(Context context) {
        return getAudioManager(context).getStreamVolume(AudioManager.STREAM_SYSTEM);
    }

    /**
     * 获取最大系统音量
     */
    public int getMaxSystemVolume(Context context) {
        return getAudioManager(context).getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
    }

    /**
     * 获取音乐音量
     */
    public int getCurrentMusicVolume(Context context) {
        return getAudioManager(context).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 获取最大音乐音量
     */
    public int getMaxMusicVolume(Context context) {
        return getAudioManager(context).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 获取响铃音量
     */
    public int getCurrentRingVolume(Context context) {
        return getAudioManager(context).getStreamVolume(AudioManager.STREAM_RING);
    }

    /**
     * 获取最大响铃音量
     */
    public int getMaxRingVolume(Context context) {
        return getAudioManager(context).getStreamMaxVolume(AudioManager.STREAM_RING);
    }

    /**
     * 获取闹铃音量
     */
    public int getCurrentAlarmVolume(Context context) {
        return getAudioManager(context).getStreamVolume(AudioManager.STREAM_ALARM);
    }

    /**
     * 获取最大闹铃音量
     */
    public int getMaxAlarmVolume(Context context) {
        return getAudioManager(context).getStreamMaxVolume(AudioManager.STREAM_ALARM);
    }

    /**
     * Replaces any earlier listener, so only the latest one is called.
     */
    public void registerVolumeReceiver(Context context,
            VolumeChangeListener volumeChangeListener){
        this.volumeChangeListener = volumeChangeListener;
        IntentFilter intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        // The volume broadcast is the system's, so the receiver goes on the application context;
        // the local broadcast manager never carries it.
        context.getApplicationContext().registerReceiver(volumeReceiver,intentFilter);
        isRegisteredVolumeReceiver = true;
    }

    /**
     * Created once per instance. It reads the listener field on each broadcast, so a listener
     * cleared by unRegisterVolumeReceiver is not called even if a broadcast still arrives.
     */
    private BaseVolumeChangeReceiver volumeReceiver = new BaseVolumeChangeReceiver() {
        @Override
        public void onVolumeChanged() {
            if(volumeChangeListener!=null){
                volumeChangeListener.onVolumeChanged();
            }
        }
    };

    public void unRegisterVolumeReceiver(Context context){
        // Android throws IllegalArgumentException when unregistering a receiver that was never
        // registered, so the flag guards the call.
        if(isRegisteredVolumeReceiver){
            context.getApplicationContext().unregisterReceiver(volumeReceiver);
        }
        isRegisteredVolumeReceiver = false;
        if(volumeChangeListener!=null){
            volumeChangeListener = null;
        }
        // References already held elsewhere keep the old object, while later getInstance callers
        // get a new one.
        if(INSTANCE!=null){
            INSTANCE = null;
        }
    }

    public interface VolumeChangeListener{
        void onVolumeChanged();
    }
}
