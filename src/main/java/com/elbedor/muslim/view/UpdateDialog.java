/*
 * App update prompt: the constructor inflates a version label, a description and cancel and update
 * buttons, and bindData fills them from a ZsjDataBean and wires the buttons. Either button
 * dismisses the dialog and reports a result code to the UpdateListener, 0 for update and 1 for
 * cancel. The dialog does not show itself.
 */
package com.elbedor.muslim.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elbedor.muslim.Entity.ZSJEntity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppUtils;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private TextView cancelButton;
    private TextView updateButton;
    private TextView versionView;
    private TextView descriptionView;

    protected WindowManager.LayoutParams layoutParams;
    protected Context context;

    public UpdateDialog(Context context) {
        super(context);
        setupView(context);
    }

    private void setupView(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_window_bg);
        // The context is kept because bindData later reads its locale to choose the description
        // language.
        this.context = context;
        Window mWindow = this.getWindow();
        layoutParams = mWindow.getAttributes();
        layoutParams.alpha = 1f; //none-transparent background
        mWindow.setAttributes(layoutParams);

        if (this.layoutParams != null) {
            this.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.layoutParams.gravity = Gravity.CENTER;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.update_dialog_layout,
                null);
        versionView = contentView.findViewById(R.id.version);
        descriptionView = contentView.findViewById(R.id.description);
        cancelButton = contentView.findViewById(R.id.cancel);
        updateButton = contentView.findViewById(R.id.update);
        setContentView(contentView);
    }

    /**
     * Call after construction and before the buttons are used: this is the only place the click
     * listeners are attached.
     */
    public void bindData(ZSJEntity.ZsjDataBean data, UpdateListener listener) {
        this.listener = listener;
        // A version name of 1.2.0 is shown as v1.2.0.
        versionView.setText("v" + data.getVersion_name());
        String language = AppUtils.getLocale(context).getLanguage();
        // Chinese and Indonesian descriptions are chosen by language code, where "in" is the
        // legacy code Locale.getLanguage() returns for Indonesian; every other language falls back
        // to English.
        if (language.equals("zh")) {
            descriptionView.setText(data.getDescription().getZh());
        } else if (language.equals("in")) {
            descriptionView.setText(data.getDescription().getIn());
        } else {
            descriptionView.setText(data.getDescription().getEn());
        }
        cancelButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Dismissing before the callback means the dialog is already closed when the
                // listener acts on the result.
                dismiss();
                if (listener != null)
                    listener.onResult(1, "update app cancle");
                break;
            case R.id.update:
                dismiss();
                if (listener != null)
                    listener.onResult(0, "update app..");
                break;
        }
    }

    public interface UpdateListener {
        void onResult(int code, String msg);
    }

    private UpdateListener listener;

}
