/*
 * ScrollView that reports every scroll position change to one optional listener, passing the new
 * and old horizontal and vertical offsets.
 */
package com.elbedor.muslim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class StoryItemScrollView extends ScrollView {

    public StoryItemScrollView(Context context) {
        super(context);
    }

    public interface ScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    private ScrollListener listener;

    public void setScrollListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener runs after the superclass has handled the change, and only when one is set;
        // setting null turns reporting off.
        if (listener != null)
            listener.onScrolled(l, t, oldl, oldt);
    }

    public StoryItemScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoryItemScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
