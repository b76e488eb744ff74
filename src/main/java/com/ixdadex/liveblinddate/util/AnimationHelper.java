/*
 * Starts an endless breathing pulse on a view: scale on both axes and alpha dip and return
 * together. The set is not returned, so nothing here keeps a handle to stop it.
 */
package com.ixdadex.liveblinddate.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationHelper {

    public static void startBreathingLamp(View view) {
        /** 呼吸灯动画*/
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.8f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.8f, 1f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.6f, 1f);
        animator1.setRepeatCount(ObjectAnimator.INFINITE);
        animator1.setRepeatMode(ObjectAnimator.RESTART);
        animator2.setRepeatCount(ObjectAnimator.INFINITE);
        animator2.setRepeatMode(ObjectAnimator.RESTART);
        animator3.setRepeatCount(ObjectAnimator.INFINITE);
        animator3.setRepeatMode(ObjectAnimator.RESTART);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2, animator3);
        // Each child animator runs 3 s per cycle (scale 1 to 0.8 to 1, alpha 1 to 0.6 to 1) and
        // restarts forever after the 1 s first delay.
        animatorSet.setDuration(3000);
        animatorSet.setStartDelay(1000);//延迟执行
        animatorSet.start();
    }
}
