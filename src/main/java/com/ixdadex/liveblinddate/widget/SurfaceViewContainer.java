/*
 * A FrameLayout that tells a tap apart from a drag and, when dragging is enabled, follows the
 * finger while keeping itself inside its parent. The press position and time are recorded when the
 * finger goes down. Moves then reposition the view with layout() and save the result as margins.
 * On lift, a short press without movement is reported to the listener as a click. canDrag decides
 * whether moves are handled here or passed to FrameLayout.
 */
package com.ixdadex.liveblinddate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.base.lib.logger.ILogger;

public class SurfaceViewContainer extends FrameLayout {

    /**
     * Created on the first drag and reused, so the margins written after each move persist through
     * later layout passes.
     */
    private FrameLayout.LayoutParams layoutParams;

    private int downX;//按下x轴
    private int downY;//按下y轴
    private long downTime;//按下时间
    /**
     * Set only by a handled drag move, and reset on every lift; when dragging is off it stays
     * false, so even a quick swipe counts as a click.
     */
    private boolean isMove;//是否移动

    private boolean canDrag = false;//是否可以拖动
    private Listener listener;

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public SurfaceViewContainer(@NonNull Context context) {
        this(context, null);
    }

    public SurfaceViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SurfaceViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusableInTouchMode(true);
        setClickable(true);
        setFocusable(true);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                downX = (int) event.getX();
                downY = (int) event.getY();
                downTime = System.currentTimeMillis();
                ILogger.e("downX：" + downX + ",downY：" + downY + ",downTime：" + downTime);
                break;
            case MotionEvent.ACTION_MOVE://移动
                if (!canDrag) {
                    return super.onTouchEvent(event);
                }
                int moveX = (int) (event.getX() - downX);
                int moveY = (int) (event.getY() - downY);
                // Offsets under 5 px on both axes are treated as finger jitter, so a tap with
                // slight movement still counts as a click.
                if (Math.abs(moveX) < 5 && Math.abs(moveY) < 5) {
                    break;
                }

                isMove = true;
                // Example: parent width 1080, view width 300, left 700, moveX 100 gives l=800 and
                // r=1100; since r passes 1080, r becomes 1080 and l becomes 780, pinning the view
                // to the right edge.
                int l = getLeft() + moveX;
                int t = getTop() + moveY;
                int r = l + getWidth();
                int b = t + getHeight();
                //响应移动
                if (l <= 0) {//左滑出屏幕
                    l = 0;
                    r = getWidth();
                } else if (r >= ((ViewGroup) getParent()).getWidth()) {//右滑出屏幕
                    r = ((ViewGroup) getParent()).getWidth();
                    l = r - getWidth();
                }
                if (t <= 0) {//向上滑出屏幕
                    t = 0;
                    b = getHeight();
                } else if (b >= ((ViewGroup) getParent()).getHeight()) {//下滑出屏幕
                    b = ((ViewGroup) getParent()).getHeight();
                    t = b - getHeight();
                }
                layout(l, t, r, b);
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(getWidth(), getHeight());
                }
                // Copying the new position into the margins keeps the parent's next layout pass
                // from moving the view back to where it started.
                layoutParams.leftMargin = getLeft();
                layoutParams.topMargin = getTop();
                setLayoutParams(layoutParams);
                break;
            case MotionEvent.ACTION_UP://抬起
                long upTime = System.currentTimeMillis();
                //时间差小于1000毫秒，当做点击事件处理
                if ((upTime - downTime < 1000) && !isMove) {
                    if (listener != null) {
                        listener.onClick(canDrag);
                    }
                    ILogger.e("upTime - downTime = " + (upTime - downTime));
                }
                isMove = false;
                break;
            default:
                break;
        }
        // Returning true claims every event of the gesture, so the container keeps receiving the
        // move and lift events for this touch.
        return true;
    }

    public interface Listener {
        void onClick(boolean canDrag);
    }

}
