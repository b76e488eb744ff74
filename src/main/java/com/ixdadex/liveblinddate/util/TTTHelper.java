/*
 * Wraps one process-wide RTC engine in a singleton, so that callers reach its channel, audio,
 * video, camera, mixing, effect, screen recording, publishing and logging calls through a single
 * object. initRtcEngine has to run first, because it fills the shared static engine field. Almost
 * every other method forwards to that field and returns the engine's own result unchanged.
 * destroyRtcEngin tears the engine down and clears the field, so initRtcEngine must run again
 * before further use. validateMicAvailability and getSdkVersion never touch the field: the first
 * probes the microphone through the platform's AudioRecord, and the second calls a static method
 * on the engine class.
 */
package com.ixdadex.liveblinddate.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.view.SurfaceView;

import com.base.lib.logger.ILogger;
import com.ixdadex.liveblinddate.ttt.Constant;
import com.bribetix.bean.TTTVideoFrame;
import com.bribetix.expansion.bean.ScreenRecordConfig;
import com.bribetix.expansion.bean.VideoCompositingLayout;
import com.bribetix.wstechapi.IAudioEffectManager;
import com.bribetix.wstechapi.TTTRtcEngine;
import com.bribetix.wstechapi.TTTRtcEngineEventHandler;
import com.bribetix.wstechapi.model.PublisherConfiguration;
import com.bribetix.wstechapi.model.VideoCanvas;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ttt.ijk.media.exo.widget.media.IjkVideoView;

/**
 * The private constructor and nested holder make getInstance the only way in, and every instance
 * method shares the one static engine field.
 */
public class TTTHelper {

    /**
     * Static as well as reached through a singleton, so there is only ever one engine per process.
     * It stays null until initRtcEngine succeeds, and goes back to null in destroyRtcEngin.
     */
    private static TTTRtcEngine tttRtcEngine;

    /**
     * Returns the object built by the nested holder class, which the JVM initializes on first
     * access, so the first call here creates it.
     */
    public static TTTHelper getInstance() {
        return Inner.INSTANCE;
    }

    /**
     * Creates the engine only when none exists yet. A second call with a different appId,
     * audioOnly flag or handler therefore keeps the earlier engine; to change the handler, use
     * setRtcEngineEventHandler instead.
     */
    public void initRtcEngine(Context ctx, String appId, boolean audioOnly, TTTRtcEngineEventHandler eventHandler) {

        if (tttRtcEngine == null) {
            tttRtcEngine = TTTRtcEngine.create(ctx, appId, audioOnly, eventHandler);
        }
        // This guard means a null result from create leaves the field null without failing here.
        // The filter is reapplied on every call while an engine exists.
        if (tttRtcEngine != null)
            tttRtcEngine.setLogFilter(160305);
    }

    /**
     * Builds a text file under Constant.LOG_DIR named after the current local time to the second,
     * creating missing directories first. Creation results and IOExceptions are only logged, not
     * thrown. Returns the file's path, or null when the file still does not exist afterwards.
     */
    private String createLogFile() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String name = format.format(new Date());
        File dir = new File(Constant.LOG_DIR);
        if (!dir.exists()) {
            ILogger.e("创建3tlog目录：" + dir.mkdirs());
        }
        // Two calls within the same second produce the same name, so the second call finds the
        // file present and reuses it.
        File file = new File(dir, name + ".txt");
        if (!file.exists()) {
            try {
                ILogger.e("创建日志文件：" + file.createNewFile());
            } catch (IOException e) {
                ILogger.e("创建日志文件失败：" + e.getMessage());
            }
        }
        // The file is rechecked rather than relying on createNewFile's result, so a file that
        // already existed still yields its path.
        return file.exists() ? file.getPath() : null;
    }


    /**
     * Dereferences the field directly, so an engine from initRtcEngine must exist or this call
     * fails.
     */
    public void setRtcEngineEventHandler(TTTRtcEngineEventHandler eventHandler) {
        tttRtcEngine.setTTTRtcEngineEventHandler(eventHandler);
    }

    /**
     * destroy is static on the engine class. Clearing the field afterwards makes the next
     * initRtcEngine create a fresh engine instead of reusing the destroyed one.
     */
    public void destroyRtcEngin() {
        TTTRtcEngine.destroy();
        tttRtcEngine = null;
    }

    public void setChannelProfile(int profile) {
        tttRtcEngine.setChannelProfile(profile);
    }

    public void setClientRole(int role) {
        tttRtcEngine.setClientRole(role);
    }

    /**
     * Returns the engine's result code as is; no check is made on the token, channel name or uid.
     * Here uid is an int, while the mute and kick methods below take a long.
     */
    public int joinChannel(String token, String channelName, int uid) {
        return tttRtcEngine.joinChannel(token, channelName, uid);
    }

    public int leaveChannel() {
        return tttRtcEngine.leaveChannel();
    }

    public int renewToken(String token) {
        return tttRtcEngine.renewToken(token);
    }

    /**
     * Being static, this works before initRtcEngine and after destroyRtcEngin.
     */
    public String getSdkVersion() {
        return TTTRtcEngine.getSdkVersion();
    }

    public int audioMuteLocalAudioStream(boolean muted) {
        return tttRtcEngine.muteLocalAudioStream(muted);
    }

    public int audioMuteAllRemoteAudioStreams(boolean muted) {
        return tttRtcEngine.muteAllRemoteAudioStreams(muted);
    }

    public int audioMuteRemoteAudioStream(long uid, boolean muted) {
        return tttRtcEngine.muteRemoteAudioStream(uid, muted);
    }

    public int audioMuteRemoteSpeaking(long uid, boolean muted) {
        return tttRtcEngine.muteRemoteSpeaking(uid, muted);
    }

    public int audioAdjustAudioMixingSoloVolume(int volume) {
        return tttRtcEngine.adjustAudioMixingSoloVolume(volume);
    }

    public int audioAdjustAudioMixingPlayoutVolume(int volume) {
        return tttRtcEngine.adjustAudioMixingPlayoutVolume(volume);
    }

    public int adjustAudioMixingPublishVolume(int volume) {
        return tttRtcEngine.adjustAudioMixingPublishVolume(volume);
    }

    /**
     * Flag, sample rate and channel count are forwarded unchanged. pushExternalAudioFrame below
     * hands raw bytes to the engine after this setup.
     */
    public int setExternalAudioSource(boolean enabled, int sampleRate, int channels) {
        return tttRtcEngine.setExternalAudioSource(enabled, sampleRate, channels);

    }

    public int pushExternalAudioFrame(byte[] data) {
        return tttRtcEngine.pushExternalAudioFrame(data);
    }

    public void audioEnableAudioDataReport(boolean enable, boolean audioDataReport) {
        tttRtcEngine.enableAudioDataReport(enable, audioDataReport);
    }

    /**
     * Interval and smoothing values are passed through with no range check.
     */
    public int audioEnableAudioVolumeIndication(int interval, int smooth) {
        return tttRtcEngine.enableAudioVolumeIndication(interval, smooth);
    }

    public int audioSetHighQualityAudioParameters(boolean stereo) {
        return tttRtcEngine.setHighQualityAudioParameters(stereo);
    }

    /**
     * Probes the microphone with its own short-lived AudioRecord at 44100 Hz with a 44100-byte
     * buffer. Returns false when either state check fails or the recorder throws.
     */
    public boolean validateMicAvailability() {
        // The recorder belongs to this probe only and is independent of the engine. It is built
        // before the try block, so an exception from the constructor reaches the caller rather
        // than producing false.
        AudioRecord audioRecord = new AudioRecord(
                MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, 44100);
        boolean isAvailable = true;
        try {
            //检测1 是否能获取到录音参数
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                // A freshly built recorder that is not in the stopped state counts as unusable,
                // but the start below is still attempted.
                isAvailable = false;
            }
            audioRecord.startRecording();
            //检测2 是否能正常录音
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
                isAvailable = false;
            }
            // Reached both after a successful start and after a failed one. An exception from stop
            // goes to the catch block and makes the result false.
            audioRecord.stop();
        } catch (Exception e) {
            ILogger.e("麦克风可用性检测异常：" + e.getMessage());
            isAvailable = false;
        } finally {
            // Runs on every path, including exceptions, so the microphone is not held once the
            // probe ends.
            audioRecord.release();
        }
        return isAvailable;
    }

    public int enableVideo() {
        return tttRtcEngine.enableVideo();
    }

    public int disableVideo() {
        return tttRtcEngine.disableVideo();
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return tttRtcEngine.setVideoProfile(profile, swapWidthAndHeight);
    }

    public int setupLocalVideo(VideoCanvas canvas, int renderType) {
        return tttRtcEngine.setupLocalVideo(canvas, renderType);
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return tttRtcEngine.setupRemoteVideo(canvas);
    }

    /**
     * Starts the engine's built-in player with the same call and flag as startRtmpPull, but drops
     * the returned code.
     */
    public void pullVideoStreamByCDN(String url) {
        tttRtcEngine.startIjkPlayer(url, true);
    }

    public int startPreview() {
        return tttRtcEngine.startPreview();
    }

    public int stopPreview() {
        return tttRtcEngine.stopPreview();
    }

    public int enableLocalVideo(boolean enabled) {
        return tttRtcEngine.enableLocalVideo(enabled);
    }

    public int muteRemoteVideoStream(long uid, boolean mute) {
        return tttRtcEngine.muteRemoteVideoStream(uid, mute);
    }

    public int muteAllRemoteVideoStreams(boolean mute) {
        return tttRtcEngine.muteAllRemoteVideoStreams(mute);
    }

    public SurfaceView createRendererView(Context context) {
        return tttRtcEngine.CreateRendererView(context);
    }

    public IjkVideoView createCDNRendererView(Context context) {
        return tttRtcEngine.CreateIjkRendererView(context);
    }

    public int setDefaultAudioRouteToSpeakerphone(boolean defaultToSpeaker) {
        return tttRtcEngine.setDefaultAudioRouteToSpeakerphone(defaultToSpeaker);
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return tttRtcEngine.setEnableSpeakerphone(enabled);
    }

    public boolean isSpeakerphoneEnabled() {
        return tttRtcEngine.isSpeakerphoneEnabled();
    }

    public int enableAudioEarBack(boolean enabled) {
        return tttRtcEngine.enableAudioEarBack(enabled);
    }

    public int setAudioEarBackVolume(int volume) {
        return tttRtcEngine.setAudioEarBackVolume(volume);
    }

    /**
     * All four arguments are forwarded as given, and nothing here checks that the file path
     * exists.
     */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        return tttRtcEngine.startAudioMixing(filePath, loopback, replace, cycle);
    }

    public int stopAudioMixing() {
        return tttRtcEngine.stopAudioMixing();
    }

    public int pauseAudioMixing() {
        return tttRtcEngine.pauseAudioMixing();
    }

    public int resumeAudioMixing() {
        return tttRtcEngine.resumeAudioMixing();
    }

    public int adjustAudioMixingVolume(int volume) {
        return tttRtcEngine.adjustAudioMixingVolume(volume);
    }

    public int getAudioMixingDuration() {
        return tttRtcEngine.getAudioMixingDuration();
    }

    public int getAudioMixingCurrentPosition() {
        return tttRtcEngine.getAudioMixingCurrentPosition();
    }

    /**
     * The position is a long here, while the duration and current-position getters above return
     * int.
     */
    public int setAudioMixingPosition(long pos) {
        return tttRtcEngine.setAudioMixingPosition(pos);
    }

    /**
     * Looked up again on every call. Every effect method below goes through this getter, so all of
     * them need an initialized engine.
     */
    public IAudioEffectManager getAudioEffectManager() {
        return tttRtcEngine.getAudioEffectManager();
    }

    public double getEffectsVolume() {
        return getAudioEffectManager().getEffectsVolume();
    }

    public int setEffectsVolume(double volume) {
        return getAudioEffectManager().setEffectsVolume(volume);
    }

    /**
     * All seven arguments are forwarded in order. The soundId passed here is the same kind of id
     * that stopEffect, pauseEffect and resumeEffect take.
     */
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
        return getAudioEffectManager().playEffect(soundId, filePath, loopCount, pitch, pan, gain, publish);
    }

    public int stopEffect(int soundId) {
        return getAudioEffectManager().stopEffect(soundId);
    }

    public int stopAllEffects() {
        return getAudioEffectManager().stopAllEffects();
    }

    public int pauseEffect(int soundId) {
        return getAudioEffectManager().pauseEffect(soundId);
    }

    public int pauseAllEffects() {
        return getAudioEffectManager().pauseAllEffects();
    }

    public int resumeEffect(int soundId) {
        return getAudioEffectManager().resumeEffect(soundId);
    }

    public int resumeAllEffects() {
        return getAudioEffectManager().resumeAllEffects();
    }

    public int enableLastmileTest() {
        return tttRtcEngine.enableLastmileTest();
    }

    public int disableLastmileTest() {
        return tttRtcEngine.disableLastmileTest();
    }

    public int getConnectionState() {
        return tttRtcEngine.getConnectionState();
    }

    public int setExternalVideoSource(boolean enabled, boolean isTexture, boolean encodedFrame) {
        return tttRtcEngine.setExternalVideoSource(enabled, isTexture, encodedFrame);
    }

    /**
     * Returns the engine's boolean outcome, where most wrappers in this class return an int code.
     */
    public boolean pushExternalVideoFrame(TTTVideoFrame frame) {
        return tttRtcEngine.pushExternalVideoFrame(frame);
    }

    public boolean isTextureEncodeSupported() {
        return tttRtcEngine.isTextureEncodeSupported();
    }

    public int enableDualStreamMode(boolean enabled) {
        return tttRtcEngine.enableDualStreamMode(enabled);
    }

    public int setRemoteVideoStream(long uid, int type) {
        return tttRtcEngine.setRemoteVideoStream(uid, type);
    }

    public int setRemoteDefaultVideoStreamType(int type) {
        return tttRtcEngine.setRemoteDefaultVideoStreamType(type);
    }

    public int getCameraFace() {
        return tttRtcEngine.getCameraFace();
    }

    public boolean isCameraZoomSupported() {
        return tttRtcEngine.isCameraZoomSupported();
    }

    public boolean isCameraTorchSupported() {
        return tttRtcEngine.isCameraTorchSupported();
    }

    public boolean isCameraFocusSupported() {
        return tttRtcEngine.isCameraFocusSupported();
    }

    public boolean isCameraExposurePositionSupported() {
        return tttRtcEngine.isCameraExposurePositionSupported();
    }

    public boolean isCameraAutoFocusFaceModeSupported() {
        return tttRtcEngine.isCameraAutoFocusFaceModeSupported();
    }

    /**
     * The factor is not compared with getCameraMaxZoomFactor here, so any bounding has to happen
     * before the call.
     */
    public boolean setCameraZoomFactor(int factor) {
        return tttRtcEngine.setCameraZoomFactor(factor);
    }

    public int getCameraMaxZoomFactor() {
        return tttRtcEngine.getCameraMaxZoomFactor();
    }

    public boolean setCameraTorchOn(boolean torchOn) {
        return tttRtcEngine.setCameraTorchOn(torchOn);
    }

    public int switchCamera() {
        return tttRtcEngine.switchCamera();
    }

    public void setVideoMirrored(boolean localMirrored, boolean remoteMirrored) {
        tttRtcEngine.setVideoMirrored(localMirrored, remoteMirrored);
    }

    public int setBeautyFaceStatus(boolean beautyFaceEnabled, float beautyFaceSmoothLev, float beautyFaceBrightnessLev) {
        return tttRtcEngine.setBeautyFaceStatus(beautyFaceEnabled, beautyFaceSmoothLev, beautyFaceBrightnessLev);
    }

    public int tryRecordScreen(Activity activity) {
        return tttRtcEngine.tryRecordScreen(activity);
    }

    public boolean isScreenRecording() {
        return tttRtcEngine.isScreenRecording();
    }

    /**
     * resultData and config go to the engine unchanged; tryRecordScreen above takes the Activity
     * for the same recording feature.
     */
    public int startRecordScreen(Intent resultData, ScreenRecordConfig config) {
        return tttRtcEngine.startRecordScreen(resultData, config);
    }

    public int stopScreenCapture() {
        return tttRtcEngine.stopScreenCapture();
    }

    public int configPublisher(PublisherConfiguration config) {
        return tttRtcEngine.configPublisher(config);
    }

    public int startRtmpPublish(String url) {
        return tttRtcEngine.startRtmpPublish(url);
    }

    public int stopRtmpPublish() {
        return tttRtcEngine.stopRtmpPublish();
    }

    /**
     * Logs the URL and then starts the same player call as pullVideoStreamByCDN, returning its
     * code. stopRtmpPull stops that player.
     */
    public int startRtmpPull(String rtmpPullUrl) {
        ILogger.e("rtmpPullUrl: " + rtmpPullUrl);
        return tttRtcEngine.startIjkPlayer(rtmpPullUrl, true);
    }

    public int stopRtmpPull() {
        return tttRtcEngine.stopIjkPlayer();
    }

    public int setVideoCompositingLayout(VideoCompositingLayout videoCompositingLayout) {
        return tttRtcEngine.setVideoCompositingLayout(videoCompositingLayout);
    }

    public int insertH264SeiContent(String seiContent) {
        return tttRtcEngine.insertH264SeiContent(seiContent);
    }

    public int setVideoMixerParams(int width, int height, int fps, int bitrate) {
        return tttRtcEngine.setVideoMixerParams(width, height, fps, bitrate);
    }

    public int setAudioMixerParams(int profile, int deviceSamplerate, int sampleValue) {
        return tttRtcEngine.setAudioMixerParams(profile, deviceSamplerate, sampleValue);
    }

    public int setVideoMixerBackgroundImgUrl(String backgroundImgUrl) {
        return tttRtcEngine.setVideoMixerBackgroundImgUrl(backgroundImgUrl);
    }

    public int subscribeOtherChannel(int subType) {
        return tttRtcEngine.subscribeOtherChannel(subType);
    }

    public int unSubscribeOtherChannel(int unSubType) {
        return tttRtcEngine.unSubscribeOtherChannel(unSubType);
    }

    public void enableCrossRoom(boolean enabled) {
        tttRtcEngine.enableCrossRoom(enabled);
    }

    public int setLogFile(String filePath) {
        return tttRtcEngine.setLogFile(filePath);
    }

    /**
     * This is the same engine call initRtcEngine makes with its fixed value, here taking a filter
     * chosen by the caller.
     */
    public int setLogFilter(int filter) {
        return tttRtcEngine.setLogFilter(filter);
    }

    public void setSignalTimeout(int timeout) {
        tttRtcEngine.setSignalTimeout(timeout);
    }

    /**
     * Returns the engine's boolean result instead of an int code.
     */
    public boolean kickChannelUser(long uid) {
        return tttRtcEngine.kickChannelUser(uid);
    }

    public int startAudioRecording(String filePath, int sampleRate) {
        return tttRtcEngine.startAudioRecording(filePath, sampleRate);
    }

    public int stopAudioRecording() {
        return tttRtcEngine.stopAudioRecording();
    }

    /**
     * Private, so the holder class below creates the only instance.
     */
    private TTTHelper() {
    }

    /**
     * The JVM initializes this class once, the first time getInstance reads INSTANCE, which delays
     * building the helper until it is first needed.
     */
    private static class Inner {
        private static TTTHelper INSTANCE = new TTTHelper();
    }
}
