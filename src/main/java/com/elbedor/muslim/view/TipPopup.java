/*
 * Shows a one-line text tip in a full-width popup just below a view and closes it on a timer.
 */
package com.elbedor.muslim.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppUtils;

public class TipPopup {

    /**
     * 在 anchor 下方显示提示文字，2 秒后自动关闭
     *
     * @param anchor
     */
    public static void showTip(Context context, View anchor, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.tip_popup_layout,
                null);
        TextView tv_tip = view.findViewById(R.id.text_tip);
        // The height is 34 dp converted to pixels, and the last argument makes the popup
        // focusable.
        PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                (int) AppUtils.dpToPx(context.getResources(), 34), true);

        tv_tip.setText(text);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The -20 pixel y offset pulls the popup up so it overlaps the bottom of the anchor by 20
        // pixels.
        popupWindow.showAsDropDown(anchor, 0, -20);
        MuslimApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        }, 2000);
    }
}
