/*
 * Full-screen, cancelable dialog that lists the bead names of TasbihActivity in a horizontal
 * RecyclerView. After showing itself, it scrolls the list forward and back once as a hint. The
 * left and middle areas, a touch outside and the back key all dismiss it.
 */
package com.elbedor.muslim.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.R;
import com.elbedor.muslim.tasbih.TasbihActivity;
import com.elbedor.muslim.tasbih.TasbihAdater;

import java.util.ArrayList;
import java.util.List;

public class TasbihListDialog extends Dialog {
    public TasbihListDialog(@NonNull Context context, NetUtils.NetCallBack<TasbihListDialog> back) {
        super(context, R.style.popup_dialog_style);
        setContentView(R.layout.tasbih_list_dialog_layout);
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
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager
                .HORIZONTAL, false));
        // The static bead name array is copied into a new ArrayList, so the adapter works on its
        // own list and changes to that list leave the array untouched.
        List<String> data = new ArrayList<>();
        for (String str : TasbihActivity.beadNames)
            data.add(str);
        TasbihAdater adapter = new TasbihAdater(data);
        recyclerView.setAdapter(adapter);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The dialog is shown before the delayed scroll runnables are posted, so the list has been
        // laid out by the time they run.
        show();
        animateScroll(recyclerView);
    }

    /**
     * Posts two runnables on the application's main handler: at 1000 ms the list smooth-scrolls
     * toward adapter position 16, and at 3000 ms back to position 0. These scrolls target an item
     * position, not a pixel offset as in the Qibla dialog.
     */
    private void animateScroll(RecyclerView recyclerView) {
        MuslimApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppLog.log("-----------------smoothScrollTo1----------------");
                AppLog.log("getMeasuredWidth:" + recyclerView.getWidth());
                recyclerView.smoothScrollToPosition(16);
            }
        }, 1000);
        MuslimApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppLog.log("-----------------smoothScrollTo2----------------");
                recyclerView.smoothScrollToPosition(0);
            }
        }, 3000);
    }
}
