// Stand-in for the RTC video SDK's com.bribetix.audiocore.ExternalAudioProcessCallback, only so TTTAudioDataCallBack
// compiles.
package com.bribetix.audiocore;

public interface ExternalAudioProcessCallback {
    void onPlaybackPCMData(byte[] data, int sampleRate, int channel, int bitsPerSample, boolean finished);

    void onRecordPCMData(byte[] data, int sampleRate, int channel, int bitsPerSample, boolean finished);

    void OnRemoteAndLocalMixPCMData(byte[] data, int sampleRate, int channel, int bitsPerSample, boolean finished);
}
