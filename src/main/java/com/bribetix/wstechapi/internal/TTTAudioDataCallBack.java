/*
 * Implements ExternalAudioProcessCallback with three PCM hooks whose bodies are empty, so any
 * audio buffers passed in are ignored.
 */
package com.bribetix.wstechapi.internal;

import com.bribetix.audiocore.ExternalAudioProcessCallback;

public class TTTAudioDataCallBack implements ExternalAudioProcessCallback{

    @Override
    public void onPlaybackPCMData(byte[] data, int sampleRate, int channel, int bitsPerSample, boolean finished) {
    }

    @Override
    public void onRecordPCMData(byte[] data, int sampleRate, int channel, int bitsPerSample, boolean finished) {
    }

    @Override
    public void OnRemoteAndLocalMixPCMData(byte[] data, int sampleRate, int channel, int bitsPerSample, boolean finished) {
    }
}
