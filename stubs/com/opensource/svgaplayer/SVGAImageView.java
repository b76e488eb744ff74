// Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAImageView (not served by a registry): an animation lasts
// one second per loop and ends through the callback; 0 loops animates until the view is gone.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private static final long LOOP_MS = 1000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private SVGACallback callback;
    private int loops;
    private boolean animating;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        animating = true;
        if (loops > 0) {
            main.postDelayed(() -> {
                animating = false;
                if (callback != null) callback.onFinished();
            }, loops * LOOP_MS);
        }
    }
}
