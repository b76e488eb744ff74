/*
 * Callback for an external video decoder plugin: it is handed frame and SEI data per stream and
 * user id, and reports decode and render frame counts.
 */
package com.bribetix.api;

public interface ExternalVideoDecoderPluginCallback {

    void receiveVideoDataDecoderPlugin(byte[] data, String streamID, long uid, int width, int height, ExternalVideoModuleCallback.VideoFrameType frameType);

    void receiveSeiDataDecoderPlugin(byte[] data, long uid, String streamID);

    int getDecodeFrameCountDecoderPlugin();

    int getRenderFrameCountDecoderPlugin();
}
