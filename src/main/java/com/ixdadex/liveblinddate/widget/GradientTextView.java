/*
 * Draws the view's text itself, centred, filled with a left-to-right gradient of three colours
 * that spans the measured width. super.onDraw is not called, so the drawText output in onDraw is
 * all that is painted.
 */
package com.ixdadex.liveblinddate.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class GradientTextView extends AppCompatTextView {
    private static final int[] COLORS = {0xfff0951e, 0xffeb8287, 0xffdf30d5};
    private float mViewWidth = 0;
    private Rect mTextBound = new Rect();
    private Paint mPaint;
    private LinearGradient mLinearGradient;

    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        mViewWidth = getMeasuredWidth();
        mPaint = getPaint();
        String mTipText = getText().toString();
        mPaint.getTextBounds(mTipText, 0, mTipText.length(), mTextBound);
        // With positions null the three colours are spaced evenly from x 0 to the view width;
        // REPEAT tiles the gradient past that width.
        mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0, COLORS, null, Shader.TileMode.REPEAT);
        mPaint.setShader(mLinearGradient);
        // x is half the width minus half the text bounds, and the baseline y is half the height
        // plus half the bound height; e.g. width 200, height 40 and bounds 80 by 20 give x 60 and
        // y 30.
        canvas.drawText(mTipText, getMeasuredWidth() / 2f - mTextBound.width() / 2f, getMeasuredHeight() / 2f + mTextBound.height() / 2f, mPaint);
    }
}
