/*
 * Declares an abstract base that holds references to a data-output handler, a decode input, a
 * processing pipeline, surface textures, a screen endpoint and a renderer view, plus an init flag;
 * subclasses may override the empty setRendererSize hook.
 */
package com.bribetix.videocore;

import android.graphics.SurfaceTexture;
import android.view.View;

import com.bribetix.videocore.imageprocessing.FastImageProcessingPipeline;
import com.bribetix.videocore.imageprocessing.output.HandleDataOutput;
import com.bribetix.videocore.imageprocessing.output.ScreenEndpoint;

import java.util.List;

public abstract class BaseRemoteView {

    private HandleDataOutput mHandleDataOutput;
    private VideoDecodeInput mDecodeInput;
    private FastImageProcessingPipeline mPipeline;
    private boolean mInited;
    private List<SurfaceTexture> mSurfaceTextures;
    private ScreenEndpoint mScreen;
    private View mRendererView;

    protected void setRendererSize(){
    }
    
}
