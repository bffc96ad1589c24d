/*
 * ViewPager whose one-argument setCurrentItem always jumps straight to the page without the smooth
 * scroll animation; the inherited two-argument form is left unchanged, so callers can still ask
 * for animation explicitly.
 */
package com.elbedor.muslim.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    public MyViewPager(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    public MyViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
