/*
 * Builds every unlock dialog through one private show method, which always adds the same three
 * buttons and a cancel listener, so callers differ only in the title, the message and an optional
 * view. The listener receives a number and a short word for the choice, and callers decide what
 * each choice does.
 */
package com.elbedor.muslim.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.elbedor.muslim.R;

/**
 * Unlock dialogs. Each reports the chosen button to its listener: 0 cancel (also Back), 1 watch
 * an ad, 2 go premium.
 */
public class DialogHelper {

    /**
     * type is 0, 1 or 2, and content is the matching word: "cancel", "ad" or "premium".
     */
    public interface ButtonListener {
        void onButtonClick(int type, String content);
    }

    /**
     * Title is the locked item's name; the message asks to unlock it.
     */
    public static void showTextDialog(Activity activity, String title, ButtonListener listener) {
        show(activity, title, activity.getString(R.string.unlock_tips), null, listener);
    }

    /**
     * Shows the locked background with its needle drawn over it, both named drawables.
     */
    public static void showTwoImageDialog(Activity activity, String bgDrawableName, String handleDrawableName, ButtonListener listener) {
        FrameLayout frame = new FrameLayout(activity);
        // Both images are 200dp squares, for example 400px at density 2, centred in the frame.
        int size = (int) (200 * activity.getResources().getDisplayMetrics().density);
        String[] names = {bgDrawableName, handleDrawableName};
        // Order matters here: the frame draws its children in the order they were added, so the
        // handle lands on top of the background.
        for (String name : names) {
            ImageView image = new ImageView(activity);
            int resId = activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
            // getIdentifier returns 0 for an unknown name; the image is then left empty but still
            // added, so the other image stays in place.
            if (resId != 0) {
                image.setImageResource(resId);
            }
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            frame.addView(image, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        }
        // No title here; only the images and the unlock message are shown.
        show(activity, null, activity.getString(R.string.unlock_tips), frame, listener);
    }

    public static void showThreeOptionDialog(Activity activity, String title, String message, ButtonListener listener) {
        show(activity, title, message, null, listener);
    }

    private static void show(Activity activity, String title, String message, View view, final ButtonListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // A null or empty title leaves the dialog without a title row.
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (view != null) {
            builder.setView(view);
        }
        // The listener is called from all four callbacks, so it must not be null.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onButtonClick(0, "cancel");
            }
        });
        builder.setPositiveButton(R.string.watch_ad, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onButtonClick(1, "ad");
            }
        });
        builder.setNeutralButton(R.string.premium, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onButtonClick(2, "premium");
            }
        });
        // Back or a touch outside the dialog also reports 0, so the listener cannot tell these
        // apart from the cancel button.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onButtonClick(0, "cancel");
            }
        });
        builder.show();
    }
}
