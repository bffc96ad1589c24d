/*
 * Shows a progress dialog styled with AppDialogStyle and built from progress_dialog. Touch-down
 * events are reported unhandled instead of reaching the base Dialog handling, while show and
 * dismiss only pass through.
 */
package com.elbedor.muslim.view;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import com.elbedor.muslim.R;

public class LoadingDialog extends Dialog {


    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.AppDialogStyle);
        setContentView(R.layout.progress_dialog);
        messageView = (TextView) findViewById(android.R.id.message);
    }

    public void dismiss() {
        super.dismiss();
    }

    /**
     * Returning false for ACTION_DOWN skips Dialog's own touch handling for that event; later
     * events of the gesture still go to it.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    public void show() {
        super.show();
    }
}
