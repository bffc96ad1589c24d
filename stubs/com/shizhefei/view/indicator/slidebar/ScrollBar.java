// Stand-in for the shizhefei ViewPagerIndicator (not served): the bar drawn under the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {
    int getHeight();

    void draw(Canvas canvas, int left, int top, int right, int bottom);
}
