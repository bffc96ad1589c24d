/*
 * Static helpers that show a custom-layout toast centred on screen, using the application context.
 * The show methods skip the message when another app is in the foreground. showMessage does the
 * work for all of them but makes no such check itself.
 */
package com.elbedor.muslim.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppUtils;

public class ToastHelper {
    /**
     * One Toast instance is shared by all calls: it is created on first use and then reused, with
     * a newly inflated view swapped in each time.
     */
    private static Toast toast;

    public static void showShortRes(@StringRes int resource) {
        if (!AppUtils.isAnotherAppForeground(MuslimApplication.getAppContext())) {
            String message = MuslimApplication.getAppContext().getResources().getString(resource);
            showMessage(message, Toast.LENGTH_SHORT);
        }
    }

    public static void showRes(@StringRes int resource, int duration) {
        if (!AppUtils.isAnotherAppForeground(MuslimApplication.getAppContext())) {
            String message = MuslimApplication.getAppContext().getResources().getString(resource);
            showMessage(message, duration);
        }
    }


    public static void showLong(String message) {
        if (!AppUtils.isAnotherAppForeground(MuslimApplication.getAppContext())) {
            showMessage(message, Toast.LENGTH_LONG);
        }
    }


    public static void showMessage(String message, int duration) {
        View toastRoot = LayoutInflater.from(MuslimApplication.getAppContext()).inflate(R.layout.toast_helper_layout, null);
        TextView tv_message= toastRoot.findViewById(R.id.msg);
        tv_message.setText(message);
        if (toast == null) {
            // Built from the application context, so the toast holds no reference to an activity.
            toast = new Toast(MuslimApplication.getAppContext());
        }
        toast.setView(toastRoot);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }
}
