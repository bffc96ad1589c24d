/*
 * Applies one shared typeface when the view is created; each constructor calls init itself,
 * because each calls a different super constructor instead of chaining.
 */
package com.elbedor.muslim.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.elbedor.muslim.Utils.FontManager;

/**
 * TextView drawn in the app's shared typeface from FontManager.
 */
public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        super(context);
        init(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The application context is passed to FontManager, so it receives no reference to the
        // view's activity.
        setTypeface(FontManager.getInstance(context.getApplicationContext()).getTypeface());
    }
}
