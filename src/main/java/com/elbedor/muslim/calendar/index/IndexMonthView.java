package com.elbedor.muslim.calendar.index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.elbedor.muslim.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * Draws month cells. Days with a scheme get a dot under the number, the selected day gets a filled
 * circle, and the number's paint depends on selection, scheme and current day or month.
 */
public class IndexMonthView extends MonthView {
    private int mRadius;

    private Paint mPointPaint = new Paint();
    /**
     * Field initialisers run after the superclass constructor, so getContext() is already
     * available here.
     */
    private int dotOffset = dipToPx(this.getContext(),3);
    private float dotRadius;

    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 2.75 is 8.25,
        // and 8.75 truncates to 8.
        return (int) (dpValue * scale + 0.5f);
    }

    public IndexMonthView(Context context) {
        super(context);

        dotRadius = dipToPx(context, 3);
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setTextAlign(Paint.Align.CENTER);
        mPointPaint.setColor(context.getResources().getColor(R.color.coloAccent));
    }

    @Override
    protected void h(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + q / 2, y + p - dotOffset, dotRadius, mPointPaint);
    }

    @Override
    protected boolean i(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + q / 2, y + p / 2, mRadius, this.i);
        return false;
    }

    @Override
    protected void j(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        float baseLine = r + y;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine, k);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine,
                    calendar.isCurrentDay() ? l : calendar.isCurrentMonth() ? j : c);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine,
                    calendar.isCurrentDay() ? l : calendar.isCurrentMonth() ? b : c);
        }
    }

    @Override
    protected void k(int w, int h) {
    }

    @Override
    protected void l() {
        // Integer division comes before the multiply, so a minimum of 97 gives 19 * 2 = 38, not
        // 38.8.
        mRadius = Math.min(this.q, this.p) / 5 * 2;
        h.setStyle(Paint.Style.STROKE);
    }
}
