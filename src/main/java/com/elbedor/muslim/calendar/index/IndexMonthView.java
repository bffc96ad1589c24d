/*
 * Draws each month cell of the calendar view: the day number, a small dot near the bottom of
 * marked days, and a circle behind the selected day. The MonthView base supplies the cell size,
 * the text baseline and the paints, and onPreviewHook sizes the circle before the cells are drawn.
 */
package com.elbedor.muslim.calendar.index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.elbedor.muslim.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class IndexMonthView extends MonthView {
    /**
     * Radius of the selection circle, set in onPreviewHook.
     */
    private int mRadius;

    private Paint mPointPaint = new Paint();
    /**
     * Distance from the cell's bottom edge up to the dot's center.
     */
    private int dotOffset = dipToPx(this.getContext(),3);
    private float dotRadius;

    /**
     * Converts dp to pixels, rounding to the nearest pixel: 3dp at density 2.75 gives 8.25 + 0.5,
     * truncated to 8.
     */
    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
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
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight - dotOffset, dotRadius, mPointPaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, this.mSelectedPaint);
        // Returning false tells MonthView not to paint the scheme dot on the selected day.
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        float baseLine = mTextBaseLine + y;
        // The selected paint wins over all others. Otherwise today uses the current-day paint and
        // other months' days use the other-month paint, so only current-month days differ between
        // marked and unmarked.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    protected void onLoopStart(int x, int y) {
    }

    @Override
    protected void onPreviewHook() {
        // Divides before multiplying, so a 100 by 80 cell gives 80 / 5 = 16, then 32.
        mRadius = Math.min(this.mItemWidth, this.mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }
}
