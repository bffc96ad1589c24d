/*
 * TabLayout whose every constructor sets the minimum width of scrollable tabs to one third of the
 * screen width, for example 360 px on a 1080 px wide screen. It does this by writing a private
 * field of the Material TabLayout through reflection.
 */
package com.elbedor.muslim.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class MyTabLayout extends TabLayout {
    public MyTabLayout(Context context) {
        super(context);
        setTabMinWidth();
    }

    //滚动模式下标签的最小宽度设为屏幕宽度的三分之一
    private void setTabMinWidth() {
        int tabMinWidth = getResources().getDisplayMetrics().widthPixels / 3;
        try {
            // The field is private in the library, so it is looked up by name; if it is not there,
            // the exception is caught below and the library's own minimum width stays in effect.
            Field tabMinWidthField = TabLayout.class.getDeclaredField("scrollableTabMinWidth");
            tabMinWidthField.setAccessible(true);
            tabMinWidthField.set(this, tabMinWidth);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabMinWidth();
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTabMinWidth();
    }
}
