// Stand-in for android-observablescrollview (the served 1.6.0 is built on the support-library RecyclerView):
// an androidx RecyclerView that reports its vertical scroll position and, when a touch ends, whether the
// content moved up (scrolled further down the list) or down during it.
package com.github.ksoichiro.android.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class ObservableRecyclerView extends RecyclerView {
    private ObservableScrollViewCallbacks callbacks;
    private int scrollY;
    private int downScrollY;
    private boolean dragging;
    private boolean firstScroll;

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        callbacks = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // scrollY is the sum of every dy since the view was created, and it is not kept in saved
        // state; the library works the position out from its child views and restores it.
        scrollY += dy;
        if (callbacks != null) {
            callbacks.onScrollChanged(scrollY, firstScroll, dragging);
        }
        firstScroll = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragging = true;
            firstScroll = true;
            downScrollY = scrollY;
            if (callbacks != null) {
                callbacks.onDownMotionEvent();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (callbacks != null) {
                callbacks.onUpOrCancelMotionEvent(scrollY > downScrollY ? ScrollState.UP
                        : scrollY < downScrollY ? ScrollState.DOWN : ScrollState.STOP);
            }
        }
        return super.onTouchEvent(ev);
    }
}
