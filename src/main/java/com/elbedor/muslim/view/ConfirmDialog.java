/*
 * Full-screen confirmation dialog that shows itself as soon as it is constructed. A tap on its
 * confirm view is reported through the callback's success method, which receives the dialog itself
 * so the caller can dismiss it. The dialog never dismisses itself.
 */
package com.elbedor.muslim.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.R;

public class ConfirmDialog extends Dialog {

    private View confirmView;

    public ConfirmDialog(Context context, NetUtils.NetCallBack<ConfirmDialog> callback) {
        super(context, R.style.popup_dialog_style);
        setContentView(R.layout.confirm_dialog_layout);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        confirmView = findViewById(R.id.confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.success(ConfirmDialog.this);
            }
        });
        show();
    }
}
