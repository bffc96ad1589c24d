/*
 * Sets the hardware-acceleration flag on an Activity's window on API 14 and above; any exception
 * is only logged.
 */
package com.elbedor.muslim.Utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public final class WindowUtils {
    /**
     * 开启窗口硬件加速
     */
    public static void applyWindowFlags(Activity ctx) {
        if (Build.VERSION.SDK_INT >= 14) {
            try {
                ctx.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
