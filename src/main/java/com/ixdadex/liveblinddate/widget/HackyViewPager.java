/*
 * ViewPager whose swiping is off until setIsScrollable(true). While it is off, both touch hooks
 * return false, so touches neither turn pages nor are intercepted from child views.
 */
package com.ixdadex.liveblinddate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HackyViewPager extends ViewPager{

    private boolean isScrollable = false;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML-inflation constructor keeps four pages on each side of the current one
        // alive.
        setOffscreenPageLimit(4);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isScrollable) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            if (!isScrollable) {
                return false;
            } else {
                return super.onInterceptTouchEvent(event);
            }
        } catch (IllegalArgumentException e) {
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    public void setIsScrollable(boolean isScrollable){
        this.isScrollable = isScrollable;
    }
}
