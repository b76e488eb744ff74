/*
 * Turns the real-time engine's callbacks into app-local broadcasts. Each overridden callback logs
 * its arguments. For some events, it also passes an integer action code and a payload to
 * sendBroadcast. That helper wraps both in an ActionData, puts it in the "data" extra of an Intent
 * with one fixed action string, and sends it through LocalBroadcastManager, so receivers in this
 * process tell events apart by the code. Some callbacks send a HashMap keyed by field name, some
 * send a single value or stats object, and some send no payload. All other callbacks at most log,
 * apart from the audio data reports, which also return the base class result.
 */
package com.ixdadex.liveblinddate.ttt;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.lib.logger.ILogger;
import com.ixdadex.liveblinddate.model.ActionData;
import com.bribetix.bean.TTTVideoFrame;
import com.bribetix.expansion.bean.LocalAudioStats;
import com.bribetix.expansion.bean.LocalVideoStats;
import com.bribetix.expansion.bean.RemoteAudioStats;
import com.bribetix.expansion.bean.RemoteVideoStats;
import com.bribetix.expansion.bean.RtcStats;
import com.bribetix.wstechapi.TTTRtcEngineEventHandler;

import java.util.HashMap;
import java.util.Map;

public class RtcEngineEventHandlerImpl extends TTTRtcEngineEventHandler {

    private static final String TAG = "RtcEngineEventHandlerImpl";
    /**
     * Application context taken in the constructor, so holding this handler does not keep an
     * Activity alive; LocalBroadcastManager.getInstance only needs an application-scoped context.
     */
    private final Context context;

    public RtcEngineEventHandlerImpl(Context context) {
        // A null context fails here with NullPointerException at construction, not later on the
        // first broadcast.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onError(int err) {
        // The raw SDK error code is the payload under action 1015; it is boxed to Integer, so
        // receivers must cast the payload to Integer.
        sendBroadcast(1015, err);
        ILogger.v("SDK错误 :: " + err);
    }

    @Override
    public void onRtcPushStatus(String devID, boolean state) {
        // Only the state flag is sent, boxed to Boolean; devID is neither logged nor broadcast, so
        // receivers cannot tell which device changed state.
        sendBroadcast(1016, state);
        ILogger.v("主播端推流状态 :: " + state);
    }

    @Override
    public void onJoinChannelSuccess(String channel, long uid, int elapsed) {
        Map<String, Object> data = new HashMap<>(2);
        data.put("channel", channel);
        // The uid is autoboxed to Long, so a receiver reading map.get("uid") must cast to Long,
        // not Integer; elapsed appears only in the log.
        data.put("uid", uid);
        sendBroadcast(1000, data);
        ILogger.w("加入频道成功 :: [channel：" + channel + ",uid：" + uid + ",elapsed：" + elapsed + "]");
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        // The stats object is broadcast before the log reads from it, so a null stats is still
        // sent and only then throws in getTotalDuration.
        sendBroadcast(1005, stats);
        ILogger.v("离开频道 :: " + "[totalDuration：" + stats.getTotalDuration() + ",mTxVideoKBitRate：" +
                stats.getTxVideoKBitRate() + "]");
    }


    @Override
    public void onClientRoleChanged(long uid, int userRole) {
        Map<String, Object> data = new HashMap<>(2);
        data.put("uid", uid);
        // userRole goes in as Integer next to the Long uid; key names differ per event, so
        // receivers must pick keys by action code.
        data.put("userRole", userRole);
        sendBroadcast(1007, data);
        ILogger.v("用户角色改变 :: " + "[uid：" + uid + ",userRole：" + userRole + "]");
    }

    @Override
    public void onUserJoined(long uid, int ownerType, int elapsed) {
        Map<String, Object> data = new HashMap<>(2);
        data.put("uid", uid);
        // ownerType is stored under the key "identity", matching the log label rather than the
        // parameter name.
        data.put("identity", ownerType);
        sendBroadcast(1001, data);
        ILogger.v("用户加入 :: " + "[uid：" + uid + ",identity：" + ownerType + ",elapsed：" + elapsed + "]");
    }

    @Override
    public void onFirstRemoteVideoDecoded(long uid, String devID, int width, int height, int elapsed) {
        // Decoding is only logged; receivers learn of the first remote frame from the drawn-frame
        // callbacks.
        ILogger.v("远端视频首帧解码成功 :: " + "[uid：" + uid + ",deviceID：" + devID + ",elapsed：" + elapsed + "]");
    }

    @Override
    public void onFirstRemoteVideoFrame(long uid, String devID, int width, int height, int elapsed) {
        // Both overloads of the first-frame callback, with and without a device ID, send action
        // 1004 with only the uid, so receivers see the same event whichever overload fires.
        sendBroadcast(1004, uid);
        ILogger.v("远端视频首帧已绘制 :: " + "[uid：" + uid + ",deviceID：" + devID + ",elapsed：" + elapsed + "]");
    }

    @Override
    public void onFirstRemoteVideoDecoded(long uid, int width, int height, int elapsed) {
        ILogger.v("远端视频首帧解码成功 :: " + "[uid：" + uid + "width：" + width, ",height：" + height + ",elapsed：" + elapsed + "]");
    }

    @Override
    public void onFirstRemoteVideoFrame(long uid, int width, int height, int elapsed) {
        sendBroadcast(1004, uid);
        ILogger.v("远端视频首帧已绘制 :: " + "[uid：" + uid + ",width：" + width + ",height：" + height + ",elapsed：" + elapsed + "]");
    }

    @Override
    public void onUserOffline(long uid, int reason) {
        Map<String, Object> data = new HashMap<>(2);
        data.put("uid", uid);
        // Same map shape as onUserKicked (uid, reason) but under code 1006 instead of 1010, so
        // receivers tell a disconnect from a kick by the code alone.
        data.put("reason", reason);
        sendBroadcast(1006, data);
        ILogger.v("用户离线 :: " + "[uid：" + uid + ",reason：" + reason + "]");
    }

    @Override
    public void onConnectionLost() {
        // No payload, so sendBroadcast builds ActionData from the code alone; the two reconnect
        // callbacks below do the same with 1013 and 1012.
        sendBroadcast(1014, null);
        ILogger.v("连接丢失...");
    }

    @Override
    public void onReconnectServerFailed() {
        sendBroadcast(1013, null);
        ILogger.v("重连失败...");
    }

    @Override
    public void onReconnectServerSucceed() {
        sendBroadcast(1012, null);
        ILogger.v("重连成功...");
    }

    @Override
    public void onTokenPrivilegeWillExpire() {
        // Token expiry is only logged and not broadcast, so nothing in this handler starts a token
        // renewal.
        ILogger.v("Token即将过期...");
    }

    @Override
    public void onSetSEI(String sei) {
        // The SEI string is forwarded unparsed; reading its contents is left to receivers.
        sendBroadcast(1002, sei);
        ILogger.v("主播及副播信息 :: " + "[sei：" + sei + "]");

    }

    @Override
    public void onAudioVolumeIndication(long uid, int audioLevel, int audioLevelFullRange) {
        ILogger.v("音频音量指示 :: " + "[uid：" + uid + ",audioLevel：" + audioLevel + "audioLevelFullRange：" + audioLevelFullRange + "]");
    }

    @Override
    public void onFirstAudioFrameDecoded(long uid) {
        ILogger.v("远端音频首帧解码成功 :: " + "[uid：" + uid + "]");
    }

    @Override
    public void onCameraReady() {
        ILogger.v("摄像头打开...");
    }

    @Override
    public void onVideoStopped() {
        ILogger.v("视频功能已停止...");
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        // Only the fact that the local preview started is sent; width, height and elapsed appear
        // in the log alone.
        sendBroadcast(1003, null);
        ILogger.v("本地视频首帧已显示 :: " + "[width：" + width + ",height：" + height + ",elapsed：" + elapsed + "]");
    }

    @Override
    public void onSpeakingMuted(long uid, boolean muted) {
        Map<String, Object> data = new HashMap<>(2);
        data.put("uid", uid);
        data.put("muted", muted);
        // onSpeakingMuted and onUserMuteAudio build identical maps with keys uid and muted, told
        // apart only by codes 1008 and 1009.
        sendBroadcast(1008, data);
        ILogger.v("用户已被主播静音 :: " + "[uid：" + uid + ",muted：" + muted + "]");
    }

    @Override
    public void onUserMuteAudio(long uid, boolean muted) {
        Map<String, Object> data = new HashMap<>(2);
        data.put("uid", uid);
        data.put("muted", muted);
        sendBroadcast(1009, data);
        ILogger.v("用户静音 :: " + "[uid：" + uid + ",muted：" + muted + "]");
    }

    @Override
    public void onUserEnableVideo(long uid, boolean enabled) {
        ILogger.v("开启视频功能 :: " + "[uid：" + uid + ",enabled：" + enabled + "]");
    }

    @Override
    public void onAudioRouteChanged(int routing) {
        ILogger.v("音频路由改变 :: " + "[routing：" + routing + "]");
    }

    @Override
    public void onRemoteVideoFrameDecodedOfUid(long remoteUid, TTTVideoFrame videoFrame) {
        // The explicit toString() call throws if the SDK passes a null frame.
        ILogger.v("远端视频解码 :: " + "[TTTVideoFrame：uid" + remoteUid + ", frame" + videoFrame.toString() + "]");
    }

    @Override
    public void onLocalVideoFrameCaptured(TTTVideoFrame videoFrame) {
    }

    @Override
    public void onLocalAudioStats(LocalAudioStats stats) {
        ILogger.v("本地音频状态 :: " + "[LocalAudioStats：" + stats.describeContents() + "]");
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        ILogger.v("本地视频状态 :: " + "[LocalVideoStats：" + stats.describeContents() + "]");
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        ILogger.v("远端音频状态 :: " + "[RemoteAudioStats：" + stats.describeContents() + "]");
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        ILogger.v("远端视频状态 :: " + "[RemoteAudioStats：" + stats.describeContents() + "]");
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        // Sent under 1011 on each stats report, so receivers get a repeating stream rather than a
        // one-off event.
        sendBroadcast(1011, stats);
        ILogger.v("频道数据统计（2s触发一次） :: " + "[RtcStats：" + stats.toString() + "]");
    }

    @Override
    public byte[] onLocalAudioDataReport(byte[] audioFrame, int size, int sampleRate, int numOfChannels) {
        ILogger.v("本地音频数据采集 :: " + "[size：" + size + "sampleRate：" + sampleRate + ",channels：" + numOfChannels + "]");
        // Returns the superclass result unchanged, so the logging leaves the audio data handed
        // back to the engine exactly as the base handler would.
        return super.onLocalAudioDataReport(audioFrame, size, sampleRate, numOfChannels);
    }

    @Override
    public byte[] onRemoteAudioDataReport(byte[] audioFrame, int size, int sampleRate, int numOfChannels) {
        ILogger.v("远端音频数据采集 :: " + "[size：" + size + "sampleRate：" + sampleRate + ",channels：" + numOfChannels + "]");
        // As with the local report, only logs and returns the base class result.
        return super.onRemoteAudioDataReport(audioFrame, size, sampleRate, numOfChannels);
    }

    @Override
    public void onAudioMixingPlayFinish() {
        ILogger.v("伴奏播放完毕...]");
    }

    @Override
    public void onAudioEffectFinished(int soundId) {
        ILogger.v("本地音效文件播放结束 :: " + "[soundID：" + soundId + "]");
    }

    @Override
    public void onStatusOfRtmpPublish(int errorType) {
        ILogger.v("RTMP推流状态 :: " + "[errorType：" + errorType + "]");
    }

    @Override
    public void reportH264SeiContent(String sei_content, long uid) {
        ILogger.v("reportH264SeiContent :: " + "[sei_content：" + sei_content + "uid：" + uid + "]");
    }

    @Override
    public void onLastmileQuality(int quality) {
        ILogger.v("当前网络质量 :: " + "[quality：" + quality + "]");
    }

    @Override
    public void onVideoMixerCreated() {
        ILogger.v("onVideoMixerCreated...]");
    }

    @Override
    public void onUserKicked(long uid, int reason) {
        Map<String, Object> data = new HashMap<>(2);
        data.put("uid", uid);
        data.put("reason", reason);
        // Code 1010 with the same uid and reason keys as onUserOffline.
        sendBroadcast(1010, data);
        ILogger.v("用户被T出房间 :: " + "[uid：" + uid + ",reason：" + reason + "]");
    }

    @Override
    public void onDualSteamModeEnabled(long uid, boolean enabled) {
        ILogger.v("onDualSteamModeEnabled :: " + "[uid：" + uid + "isEnable：" + enabled + "]");
    }

    @Override
    public void onAkamaiServerID(String destServer, String errorReason) {
        ILogger.v("onAkamaiServerID :: " + "[serverID：" + destServer + "errorReason：" + errorReason + "]");
    }

    @Override
    public void onAnchorEnter(long userSession, long uid, String deviceID, int enterReason) {
        // The anchor enter, exit, link and unlink callbacks only log, so receivers of the local
        // action hear nothing about them.
        ILogger.v("onAnchorEnter :: " + "[sessionId："
                + userSession + ",userId：" + uid + ",devID：" + deviceID + ",error：" + enterReason + "]");
    }

    @Override
    public void onAnchorExit(long userSession, long uid) {
        ILogger.v("主播退出 :: " + "[sessionId："
                + userSession + ",userId：" + uid + "]");
    }

    @Override
    public void onAnchorLinkResponse(long userSession, long uid) {
        ILogger.v("onAnchorLinkResponse :: " + "[sessionId："
                + userSession + ",userId：" + uid + "]");
    }

    @Override
    public void onAnchorUnlinkResponse(long userSession, long uid, int reason) {
        ILogger.v("onAnchorUnlinkResponse :: " + "[sessionId："
                + userSession + ",userId：" + uid + ",error：" + reason + "]");
    }

    // Forwards an SDK callback to local receivers as an ActionData extra.
    private void sendBroadcast(int action, Object data) {
        // Every event uses this one action string, so a single receiver registered for it gets all
        // broadcasts from this handler and must switch on the code inside ActionData.
        Intent intent = new Intent("com.ixdadex.liveblinddate.action.3T_CALLBACK");
        // A null payload selects the one-argument ActionData constructor instead of passing null
        // through, so events such as onConnectionLost carry only their code.
        intent.putExtra("data", data == null ? new ActionData(action) : new ActionData(action, data));
        // The broadcast stays inside this app process; only receivers registered with the
        // LocalBroadcastManager for this context see it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
