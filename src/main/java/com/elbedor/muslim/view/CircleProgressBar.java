/*
 * Draws a progress ring from one clamped integer: setProgress stores it and invalidates, and
 * onDraw turns it into a sweep angle and a label. The paints are built once in the constructor
 * with density-scaled sizes, so drawing creates none.
 */
package com.elbedor.muslim.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round download progress, 0 to 100: a grey ring, an arc over it for the part done and the
 * percentage in the middle. Without an exact size it measures 40dp square.
 */
public class CircleProgressBar extends View {

    private int progress = 0;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * density);
        arcPaint.setColor(Color.parseColor("#1B7F5B"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * density);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 stores 100 and -5 stores 0; invalidate makes the
        // new value show.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 40dp in pixels, for example 80 at density 2. It is used for each side unless the parent
        // fixes that side exactly, so both AT_MOST and UNSPECIFIED get this size.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : size;
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : size;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // The stroke straddles the oval's edge, so taking one full stroke off the smaller side
        // leaves half a stroke of room on each side: an 80px square with a 6px stroke gives a 74px
        // circle starting at 3px.
        float diameter = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - diameter) / 2;
        float top = (getHeight() - diameter) / 2;
        oval.set(left, top, left + diameter, top + diameter);
        canvas.drawOval(oval, ringPaint);
        // The arc starts at -90 degrees, the top, and sweeps clockwise; progress 25 gives 360 * 25
        // / 100 = 90 degrees.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, arcPaint);
        // ascent is negative, so subtracting half of descent plus ascent from the middle centres
        // the text vertically.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", getWidth() / 2f, baseline, textPaint);
    }
}
