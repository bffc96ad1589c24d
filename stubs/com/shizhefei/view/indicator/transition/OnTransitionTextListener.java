// Stand-in for the shizhefei ViewPagerIndicator (not served): gives a tab's text the selected or unselected colour
// and size (sp), mixed by how far the tab is selected.
package com.shizhefei.view.indicator.transition;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

public class OnTransitionTextListener implements Indicator.OnTransitionListener {
    private int selectColor = Color.BLACK;
    private int unSelectColor = Color.GRAY;
    private float selectSize = -1;
    private float unSelectSize = -1;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    /**
     * The library's listener is abstract and has the app override getTextView(tabItemView,
     * position); this stub instead follows each first child down until it reaches a TextView, or
     * gives null.
     */
    private static TextView getTextView(View tabItemView) {
        if (tabItemView instanceof TextView) {
            return (TextView) tabItemView;
        }
        if (tabItemView instanceof ViewGroup && ((ViewGroup) tabItemView).getChildCount() > 0) {
            return getTextView(((ViewGroup) tabItemView).getChildAt(0));
        }
        return null;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        TextView textView = getTextView(view);
        if (textView == null) {
            return;
        }
        textView.setTextColor(mix(unSelectColor, selectColor, selectPercent));
        if (selectSize > 0 && unSelectSize > 0) {
            textView.setTextSize(unSelectSize + (selectSize - unSelectSize) * selectPercent);
        }
    }

    private static int mix(int from, int to, float percent) {
        return Color.argb(
                (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * percent),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * percent),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * percent),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * percent));
    }
}
