package com.branoro.ai.toshiba.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A SwipeRefreshLayout whose content takes no touches while a refresh runs, so the list being
 * reloaded cannot be clicked.
 */
public class NoClickingSwipeRefreshLayout extends SwipeRefreshLayout {

    public NoClickingSwipeRefreshLayout(Context context) {
        super(context);
    }

    public NoClickingSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes every touch, the swipe included, so neither the list nor this
        // layout reacts until the refresh ends.
        if (isRefreshing()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
