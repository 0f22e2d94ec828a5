/*
 * Records where each gesture starts on ACTION_DOWN. On each ACTION_MOVE it decides whether the
 * drag has become sideways, and once it has, the rest of that gesture is never intercepted. Any
 * other move falls through to SwipeRefreshLayout's own pull detection.
 */
package com.elsanex.user.elvfu.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A SwipeRefreshLayout that leaves mostly-horizontal drags to its children (the banner's
 * ViewPager) instead of taking them as a pull.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    // True once the current gesture is a sideways drag; reset on the next down.
    private boolean isVpDragger;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The distance in pixels a finger must move before the move counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                isVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the gesture is judged sideways it stays with the children, even if it later
                // turns vertical.
                if (isVpDragger) {
                    return false;
                }
                float distanceX = Math.abs(ev.getX() - startX);
                float distanceY = Math.abs(ev.getY() - startY);
                // With a slop of 16, a move of 30 across and 10 down is sideways, while 10 across
                // is still under the slop and is left to the pull handling.
                if (distanceX > touchSlop && distanceX > distanceY) {
                    isVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isVpDragger = false;
                break;
        }
        // Down, up, cancel and vertical moves all reach the normal refresh handling.
        return super.onInterceptTouchEvent(ev);
    }
}
