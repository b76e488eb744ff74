// Stand-in for the RTC video SDK's callback base class com.bribetix.wstechapi.TTTRtcEngineEventHandler (the SDK is not
// available): every callback is concrete and does nothing; the audio reports hand the frame back unchanged.
package com.bribetix.wstechapi;

import com.bribetix.bean.TTTVideoFrame;
import com.bribetix.expansion.bean.LocalAudioStats;
import com.bribetix.expansion.bean.LocalVideoStats;
import com.bribetix.expansion.bean.RemoteAudioStats;
import com.bribetix.expansion.bean.RemoteVideoStats;
import com.bribetix.expansion.bean.RtcStats;

public class TTTRtcEngineEventHandler {
    public void onError(int err) { }
    public void onRtcPushStatus(String devID, boolean state) { }
    public void onJoinChannelSuccess(String channel, long uid, int elapsed) { }
    public void onLeaveChannel(RtcStats stats) { }
    public void onClientRoleChanged(long uid, int userRole) { }
    public void onUserJoined(long uid, int ownerType, int elapsed) { }
    public void onFirstRemoteVideoDecoded(long uid, String devID, int width, int height, int elapsed) { }
    public void onFirstRemoteVideoFrame(long uid, String devID, int width, int height, int elapsed) { }
    public void onFirstRemoteVideoDecoded(long uid, int width, int height, int elapsed) { }
    public void onFirstRemoteVideoFrame(long uid, int width, int height, int elapsed) { }
    public void onUserOffline(long uid, int reason) { }
    public void onConnectionLost() { }
    public void onReconnectServerFailed() { }
    public void onReconnectServerSucceed() { }
    public void onTokenPrivilegeWillExpire() { }
    public void onSetSEI(String sei) { }
    public void onAudioVolumeIndication(long uid, int audioLevel, int audioLevelFullRange) { }
    public void onFirstAudioFrameDecoded(long uid) { }
    public void onCameraReady() { }
    public void onVideoStopped() { }
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) { }
    public void onSpeakingMuted(long uid, boolean muted) { }
    public void onUserMuteAudio(long uid, boolean muted) { }
    public void onUserEnableVideo(long uid, boolean enabled) { }
    public void onAudioRouteChanged(int routing) { }
    public void onRemoteVideoFrameDecodedOfUid(long remoteUid, TTTVideoFrame videoFrame) { }
    public void onLocalVideoFrameCaptured(TTTVideoFrame videoFrame) { }
    public void onLocalAudioStats(LocalAudioStats stats) { }
    public void onLocalVideoStats(LocalVideoStats stats) { }
    public void onRemoteAudioStats(RemoteAudioStats stats) { }
    public void onRemoteVideoStats(RemoteVideoStats stats) { }
    public void onRtcStats(RtcStats stats) { }
    public byte[] onLocalAudioDataReport(byte[] audioFrame, int size, int sampleRate, int numOfChannels) { return audioFrame; }
    public byte[] onRemoteAudioDataReport(byte[] audioFrame, int size, int sampleRate, int numOfChannels) { return audioFrame; }
    public void onAudioMixingPlayFinish() { }
    public void onAudioEffectFinished(int soundId) { }
    public void onStatusOfRtmpPublish(int errorType) { }
    public void reportH264SeiContent(String seiContent, long uid) { }
    public void onLastmileQuality(int quality) { }
    public void onVideoMixerCreated() { }
    public void onUserKicked(long uid, int reason) { }
    public void onDualSteamModeEnabled(long uid, boolean enabled) { }
    public void onAkamaiServerID(String destServer, String errorReason) { }
    public void onAnchorEnter(long userSession, long uid, String deviceID, int enterReason) { }
    public void onAnchorExit(long userSession, long uid) { }
    public void onAnchorLinkResponse(long userSession, long uid) { }
    public void onAnchorUnlinkResponse(long userSession, long uid, int reason) { }
}
