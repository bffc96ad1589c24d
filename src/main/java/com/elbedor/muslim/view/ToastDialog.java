/*
 * Dialog in the toast dialog style with a message view, holding a CompositeDisposable for its
 * subscriptions that is disposed when the dialog is dismissed.
 */
package com.elbedor.muslim.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elbedor.muslim.R;

import io.reactivex.disposables.CompositeDisposable;

public class ToastDialog extends Dialog {

    private TextView messageView;
    private CompositeDisposable disposables;

    public ToastDialog(@NonNull Context context) {
        super(context, R.style.toast_dialog_style);
        disposables = new CompositeDisposable();
        setContentView(R.layout.toast_dialog_layout);
        messageView = findViewById(R.id.msg);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // After disposal the field is set to null, so a second dismiss skips this block instead of
        // disposing again.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
