// Stand-in for the shizhefei ViewPagerIndicator (not served): the tabs share the width equally; the selected one
// gets the transition's selected look and the scroll bar drawn under it.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class FixedIndicatorView extends LinearLayout implements Indicator {
    private ScrollBar scrollBar;
    private OnTransitionListener onTransitionListener;
    private OnItemSelectedListener onItemSelectedListener;
    private int selected = -1;

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener onTransitionListener) {
        this.onTransitionListener = onTransitionListener;
        updateTabs();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getView(i, null, this);
            tab.setOnClickListener(v -> {
                int pre = selected;
                setCurrentItem(position);
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(v, position, pre);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (selected < 0 || selected >= getChildCount()) {
            selected = 0;
        }
        updateTabs();
    }

    @Override
    public void setCurrentItem(int item) {
        selected = item;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selected);
            if (onTransitionListener != null) {
                // Only 0 or 1 is ever passed here, and the scroll bar jumps between tabs, unlike
                // the library, which passes in-between fractions and slides the bar while a page
                // is swiped.
                onTransitionListener.onTransition(getChildAt(i), i, i == selected ? 1 : 0);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar != null && selected >= 0 && selected < getChildCount()) {
            View tab = getChildAt(selected);
            scrollBar.draw(canvas, tab.getLeft(), getHeight() - scrollBar.getHeight(), tab.getRight(), getHeight());
        }
    }
}
