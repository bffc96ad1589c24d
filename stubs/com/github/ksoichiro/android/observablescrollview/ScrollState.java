// Stand-in for android-observablescrollview (the served 1.6.0 is built on the support-library RecyclerView):
// which way the content was scrolled during the last touch.
package com.github.ksoichiro.android.observablescrollview;

public enum ScrollState {
    STOP,
    UP,
    DOWN
}
