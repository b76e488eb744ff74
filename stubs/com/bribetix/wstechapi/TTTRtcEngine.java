// Stand-in for the RTC video SDK's engine com.bribetix.wstechapi.TTTRtcEngine (the SDK is not available): an in-process
// loopback with no camera and no network, where engines that join the same channel name are the parties of one channel.
package com.bribetix.wstechapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bribetix.bean.TTTVideoFrame;
import com.bribetix.expansion.bean.RtcStats;
import com.bribetix.expansion.bean.ScreenRecordConfig;
import com.bribetix.expansion.bean.VideoCompositingLayout;
import com.bribetix.library.LocalSDKConstants;
import com.bribetix.wstechapi.model.PublisherConfiguration;
import com.bribetix.wstechapi.model.VideoCanvas;
import com.ixdadex.liveblinddate.ttt.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ttt.ijk.media.exo.widget.media.IjkVideoView;

public class TTTRtcEngine {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    // The channels of this process by name, with the engines joined to each.
    private static final Map<String, List<TTTRtcEngine>> CHANNELS = new HashMap<>();
    // The stream server: the mExtInfos (CDN SEI) last published in each channel; a key means the room is live.
    private static final Map<String, String> STREAMS = new HashMap<>();
    // Players pulling a room's stream, with that room's channel name.
    private static final Map<IjkVideoView, String> PULLS = new HashMap<>();
    private static final Pattern ROOM = Pattern.compile("(\\d+)$");
    private static final int REASON_QUIT = 0;

    private TTTRtcEngineEventHandler handler;
    private String channel;
    private long uid;
    private int role = 2;
    private long joinedAt;
    private final List<VideoCanvas> localCanvases = new ArrayList<>();
    private IjkVideoView ijkView;

    private interface Event {
        void on(TTTRtcEngineEventHandler h);
    }

    private TTTRtcEngine(TTTRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static TTTRtcEngine create(Context context, String appId, boolean audioOnly, TTTRtcEngineEventHandler handler) {
        return new TTTRtcEngine(handler);
    }

    // Nothing native to free; every engine stays usable (TTTHelper keeps its reference).
    public static void destroy() {
    }

    /**
     * Always gives this fixed label, where an SDK's version getter reports the version string of
     * the library actually loaded.
     */
    public static String getSdkVersion() {
        return "loopback stand-in";
    }

    private void call(Event event) {
        MAIN.post(() -> {
            if (handler != null) event.on(handler);
        });
    }

    private List<TTTRtcEngine> others() {
        List<TTTRtcEngine> list = new ArrayList<>(CHANNELS.get(channel));
        list.remove(this);
        return list;
    }

    public void setTTTRtcEngineEventHandler(TTTRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public int joinChannel(String token, String channelName, long uid) {
        if (channel != null) return LocalSDKConstants.ERROR_FUNCTION_STATED;
        List<TTTRtcEngine> members = CHANNELS.get(channelName);
        if (members == null) CHANNELS.put(channelName, members = new ArrayList<>());
        channel = channelName;
        this.uid = uid;
        joinedAt = SystemClock.elapsedRealtime();
        call(h -> h.onJoinChannelSuccess(channelName, uid, 0));
        int myRole = role;
        for (TTTRtcEngine m : members) {
            long mUid = m.uid;
            int mRole = m.role;
            call(h -> h.onUserJoined(mUid, mRole, 0));
            m.call(h -> h.onUserJoined(uid, myRole, 0));
        }
        members.add(this);
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        RtcStats stats = new RtcStats((int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000));
        for (TTTRtcEngine m : others()) m.call(h -> h.onUserOffline(uid, REASON_QUIT));
        call(h -> h.onLeaveChannel(stats));
        quit();
        return 0;
    }

    private void quit() {
        List<TTTRtcEngine> members = CHANNELS.get(channel);
        members.remove(this);
        if (members.isEmpty()) CHANNELS.remove(channel);
        channel = null;
        localCanvases.clear();
    }

    public boolean kickChannelUser(long uid) {
        if (channel == null) return false;
        int reason = Constant.KICKED_BY_HOST;
        for (TTTRtcEngine m : others()) {
            if (m.uid == uid) {
                m.call(h -> h.onUserKicked(uid, reason));
                m.quit();
            }
        }
        call(h -> h.onUserOffline(uid, reason));
        for (TTTRtcEngine m : others()) m.call(h -> h.onUserOffline(uid, reason));
        return true;
    }

    public void setClientRole(int role) {
        this.role = role;
        if (channel != null) {
            for (TTTRtcEngine m : others()) m.call(h -> h.onClientRoleChanged(uid, role));
        }
    }

    public int getConnectionState() {
        return channel != null ? 3 : 1;
    }

    public SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setupLocalVideo(VideoCanvas canvas, int renderType) {
        if (channel != null && !localCanvases.contains(canvas)) {
            localCanvases.add(canvas);
            SurfaceView view = canvas.getView();
            call(h -> h.onFirstLocalVideoFrame(view.getWidth(), view.getHeight(), 0));
        }
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (channel != null) {
            SurfaceView view = canvas.getView();
            call(h -> h.onFirstRemoteVideoFrame(canvas.getUid(), view.getWidth(), view.getHeight(), 0));
        }
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        if (channel != null) {
            for (TTTRtcEngine m : others()) m.call(h -> h.onUserMuteAudio(uid, muted));
        }
        return 0;
    }

    // Everyone else in the channel hears that uid's speaking muted, the muted party included.
    public int muteRemoteSpeaking(long uid, boolean muted) {
        if (channel != null) {
            for (TTTRtcEngine m : others()) m.call(h -> h.onSpeakingMuted(uid, muted));
        }
        return 0;
    }

    /**
     * Returns 0 and changes nothing, so muting a remote user's audio has no effect in this
     * loopback, unlike an RTC engine, which stops playing that user's audio locally.
     */
    public int muteRemoteAudioStream(long uid, boolean muted) {
        return 0;
    }

    /**
     * Publishes the layout: the platform SEI (the layout's regions, this engine's own first) to the other members,
     * and mExtInfos as the room's CDN SEI to the stream server and the players pulling it.
     */
    public int setVideoCompositingLayout(VideoCompositingLayout layout) {
        if (channel == null) return LocalSDKConstants.ERROR_FUNCTION_STATED;
        JSONArray pos = new JSONArray();
        for (VideoCompositingLayout.Region r : layout.regions) {
            if (r == null || r.mUserID == 0) continue;
            JSONObject p = new JSONObject(true);
            p.put("id", String.valueOf(r.mUserID));
            p.put("x", r.x);
            p.put("y", r.y);
            p.put("w", r.width);
            p.put("h", r.height);
            pos.add(r.mUserID == uid ? 0 : pos.size(), p);
        }
        JSONObject sei = new JSONObject(true);
        sei.put("mid", String.valueOf(uid));
        sei.put("pos", pos);
        String json = sei.toJSONString();
        for (TTTRtcEngine m : others()) m.call(h -> h.onSetSEI(json));
        String extInfos = layout.mExtInfos;
        STREAMS.put(channel, extInfos);
        PULLS.keySet().removeIf(view -> !view.isPlaying());
        if (extInfos != null) {
            for (Map.Entry<IjkVideoView, String> e : PULLS.entrySet()) {
                IjkVideoView view = e.getKey();
                if (channel.equals(e.getValue())) MAIN.post(() -> view.onH264SeiReport(extInfos));
            }
        }
        return 0;
    }

    public IjkVideoView CreateIjkRendererView(Context context) {
        return ijkView = new IjkVideoView(context);
    }

    /**
     * Pulls the room named by the URL's trailing number: rendering start and then the room's last CDN SEI when it
     * is live, the player's error (-10000) when nothing was ever published there.
     */
    public int startIjkPlayer(String url, boolean video) {
        if (ijkView == null) return LocalSDKConstants.ERROR_FUNCTION_INVOKE_ERROR;
        IjkVideoView view = ijkView;
        view.setVideoPath(url);
        view.start();
        Matcher m = ROOM.matcher(url);
        String room = m.find() ? String.valueOf(Long.parseLong(m.group(1))) : null;
        if (room == null || !STREAMS.containsKey(room)) {
            PULLS.remove(view);
            MAIN.post(() -> view.onError(-10000, 0));
            return 0;
        }
        PULLS.put(view, room);
        String extInfos = STREAMS.get(room);
        MAIN.post(() -> {
            view.onRenderingStart();
            if (extInfos != null) view.onH264SeiReport(extInfos);
        });
        return 0;
    }

    public int stopIjkPlayer() {
        if (ijkView != null) {
            PULLS.remove(ijkView);
            ijkView.stopPlayback();
        }
        return 0;
    }

    /**
     * Like this one, each method from here to the end of the class returns 0, false or null
     * without acting on its arguments, because the loopback has no camera, encoder, audio device
     * or publisher. An engine with real media would carry out the request and report its own
     * result.
     */
    public int switchCamera() { return 0; }
    public int enableVideo() { return 0; }
    public int setChannelProfile(int profile) { return 0; }
    public int configPublisher(PublisherConfiguration config) { return 0; }
    public int setVideoProfile(int profile, boolean swapWidthAndHeight) { return 0; }
    public int setLogFilter(int filter) { return 0; }
    public int enableAudioVolumeIndication(int interval, int smooth) { return 0; }
    public int startRtmpPublish(String url) { return 0; }

    // Members below have no caller in the plug-in: they only let TTTHelper compile.
    public int renewToken(String token) { return 0; }
    public int muteAllRemoteAudioStreams(boolean muted) { return 0; }
    public int adjustAudioMixingSoloVolume(int volume) { return 0; }
    public int adjustAudioMixingPlayoutVolume(int volume) { return 0; }
    public int adjustAudioMixingPublishVolume(int volume) { return 0; }
    public int setExternalAudioSource(boolean enabled, int sampleRate, int channels) { return 0; }
    public int pushExternalAudioFrame(byte[] data) { return 0; }
    public void enableAudioDataReport(boolean enable, boolean audioDataReport) { }
    public int setHighQualityAudioParameters(boolean stereo) { return 0; }
    public int disableVideo() { return 0; }
    public int startPreview() { return 0; }
    public int stopPreview() { return 0; }
    public int enableLocalVideo(boolean enabled) { return 0; }
    public int muteRemoteVideoStream(long uid, boolean mute) { return 0; }
    public int muteAllRemoteVideoStreams(boolean mute) { return 0; }
    public int setDefaultAudioRouteToSpeakerphone(boolean defaultToSpeaker) { return 0; }
    public int setEnableSpeakerphone(boolean enabled) { return 0; }
    public boolean isSpeakerphoneEnabled() { return false; }
    public int enableAudioEarBack(boolean enabled) { return 0; }
    public int setAudioEarBackVolume(int volume) { return 0; }
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) { return 0; }
    public int stopAudioMixing() { return 0; }
    public int pauseAudioMixing() { return 0; }
    public int resumeAudioMixing() { return 0; }
    public int adjustAudioMixingVolume(int volume) { return 0; }
    public int getAudioMixingDuration() { return 0; }
    public int getAudioMixingCurrentPosition() { return 0; }
    public int setAudioMixingPosition(long pos) { return 0; }
    /**
     * Gives null in this stub, so a caller that uses the result without checking it fails with a
     * NullPointerException. An engine that declares this getter hands back a manager implementing
     * IAudioEffectManager.
     */
    public IAudioEffectManager getAudioEffectManager() { return null; }
    public int enableLastmileTest() { return 0; }
    public int disableLastmileTest() { return 0; }
    public int setExternalVideoSource(boolean enabled, boolean isTexture, boolean encodedFrame) { return 0; }
    /**
     * Always reports the frame as not accepted and drops it, since nothing here encodes or sends
     * video.
     */
    public boolean pushExternalVideoFrame(TTTVideoFrame frame) { return false; }
    public boolean isTextureEncodeSupported() { return false; }
    public int enableDualStreamMode(boolean enabled) { return 0; }
    public int setRemoteVideoStream(long uid, int type) { return 0; }
    public int setRemoteDefaultVideoStreamType(int type) { return 0; }
    public int getCameraFace() { return 0; }
    public boolean isCameraZoomSupported() { return false; }
    public boolean isCameraTorchSupported() { return false; }
    public boolean isCameraFocusSupported() { return false; }
    public boolean isCameraExposurePositionSupported() { return false; }
    public boolean isCameraAutoFocusFaceModeSupported() { return false; }
    public boolean setCameraZoomFactor(int factor) { return false; }
    public int getCameraMaxZoomFactor() { return 0; }
    public boolean setCameraTorchOn(boolean torchOn) { return false; }
    public void setVideoMirrored(boolean localMirrored, boolean remoteMirrored) { }
    public int setBeautyFaceStatus(boolean enabled, float smooth, float brightness) { return 0; }
    public int tryRecordScreen(Activity activity) { return 0; }
    public boolean isScreenRecording() { return false; }
    public int startRecordScreen(Intent resultData, ScreenRecordConfig config) { return 0; }
    public int stopScreenCapture() { return 0; }
    public int stopRtmpPublish() { return 0; }
    public int insertH264SeiContent(String seiContent) { return 0; }
    public int setVideoMixerParams(int width, int height, int fps, int bitrate) { return 0; }
    public int setAudioMixerParams(int profile, int deviceSamplerate, int sampleValue) { return 0; }
    public int setVideoMixerBackgroundImgUrl(String url) { return 0; }
    public int subscribeOtherChannel(int subType) { return 0; }
    public int unSubscribeOtherChannel(int unSubType) { return 0; }
    public void enableCrossRoom(boolean enabled) { }
    public int setLogFile(String filePath) { return 0; }
    public void setSignalTimeout(int timeout) { }
    public int startAudioRecording(String filePath, int sampleRate) { return 0; }
    public int stopAudioRecording() { return 0; }
}
