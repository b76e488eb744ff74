// Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGACallback (not served by a registry).
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onStep(int frame, double percentage);

    void onRepeat();

    void onPause();

    void onFinished();
}
