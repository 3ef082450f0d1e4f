package com.belrefen.util.ui;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * SlidingPaneLayout whose drag to open can be switched off, so a pager in the content keeps its
 * horizontal swipes; an open pane still closes by dragging.
 */
public class PagerEnabledSlidingPaneLayout extends SlidingPaneLayout {

    private boolean slidingEnabled = true;

    public PagerEnabledSlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slidingEnabled && !isOpen()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slidingEnabled && !isOpen()) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
