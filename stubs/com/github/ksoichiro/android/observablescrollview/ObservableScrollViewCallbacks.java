// Stand-in for android-observablescrollview (the served 1.6.0 is built on the support-library RecyclerView):
// the scroll and touch callbacks.
package com.github.ksoichiro.android.observablescrollview;

public interface ObservableScrollViewCallbacks {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
