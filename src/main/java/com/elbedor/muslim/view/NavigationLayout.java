/*
 * RelativeLayout that builds its own single child: a horizontal LinearLayout stretched to fill it
 * in both directions and kept in a private field.
 */
package com.elbedor.muslim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class NavigationLayout extends RelativeLayout {
    private LinearLayout container;

    public NavigationLayout(Context context) {
        // The shorter constructors chain to the three-argument one, so the child container is
        // created whichever constructor the inflater or code uses.
        this(context, null);
    }

    public NavigationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //子视图：铺满的横向 LinearLayout
        container = new LinearLayout(context);
        container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

}
