/*
 * A ViewFlipper that adds no behaviour of its own; both constructors pass straight to the
 * superclass, the two-argument one letting layouts inflate it.
 */
package com.elbedor.muslim.Messages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * The editing pages of AyaShareEditActivity, stepped with showNext and showPrevious.
 */
public class CustomViewFlipper extends ViewFlipper {

    public CustomViewFlipper(Context context) {
        super(context);
    }

    public CustomViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
