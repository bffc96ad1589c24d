/*
 * Full-screen, cancelable dialog that presents a horizontal list of Qibla styles built from two
 * static name arrays of QiblaSelectActivity. After showing itself it plays a one-time hint that
 * scrolls a horizontal scroll bar to its end and back. Taps on the left and middle areas, a touch
 * outside or the back key close it.
 */
package com.elbedor.muslim.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.R;
import com.elbedor.muslim.qibla.QiblaHorAdapter;
import com.elbedor.muslim.qibla.QiblaSelectActivity;

public class QiblaDialog extends Dialog {
    private HorizontalScrollView scrollView;

    public QiblaDialog(@NonNull Context context, NetUtils.NetCallBack<QiblaDialog> back) {
        super(context, R.style.popup_dialog_style);
        setContentView(R.layout.qibla_dialog_layout);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        findViewById(R.id.left_total).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.mid_total).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The adapter receives the background and handle name arrays directly, and the horizontal
        // LinearLayoutManager puts the items in one scrollable row.
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        QiblaHorAdapter adapter = new QiblaHorAdapter(context, QiblaSelectActivity
                .backgroundNames, QiblaSelectActivity.handleNames);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        scrollView = findViewById(R.id.scroll_bar);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // show() comes before animateScroll, so the window is attached and laid out by the time
        // the delayed runnables read the scroll view's size.
        show();
        animateScroll();
    }

    /**
     * Posts two runnables on the application's main handler. At 1000 ms the scroll view
     * smooth-scrolls right by its own measured width, and at 3000 ms it returns to 0. The scroll
     * view clamps targets past the content end: a 1080 px wide view over 1500 px of content stops
     * at 420 px.
     */
    private void animateScroll() {
        MuslimApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppLog.log("-----------------smoothScrollTo1----------------");
                int measuredWidth = scrollView.getMeasuredWidth();
                AppLog.log("getMeasuredWidth:" + measuredWidth);
                scrollView.setSmoothScrollingEnabled(true);
                scrollView.smoothScrollTo(measuredWidth, 0);
            }
        }, 1000);
        MuslimApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppLog.log("-----------------smoothScrollTo2----------------");
                scrollView.smoothScrollTo(0, 0);
            }
        }, 3000);
    }
}
