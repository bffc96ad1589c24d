/*
 * Image view that rounds any chosen subset of its four corners, with separate horizontal and
 * vertical radii taken from XML attributes or from density-scaled defaults. Each draw renders the
 * normal image into an offscreen bitmap, erases the corner areas from it with a DST_OUT paint,
 * then copies the bitmap onto the real canvas.
 */
package com.elbedor.muslim.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.elbedor.muslim.R;

/**
 * 各个角可分别设置是否为圆角、圆角大小可配置的图片。
 */
public class RoundAngleImageView extends AppCompatImageView {

    // 图片圆角的x轴方向的半径
    private int cornerRadiusX = 20;
    // 图片圆角的y轴方向的半径
    private int cornerRadiusY = 20;
    // 四个角是否进行圆角处理
    private boolean topLeft = true, bottomLeft = true, topRight = true, bottomRight = true;

    // 画笔
    private Paint cornerPaint, bitmapPaint;

    public RoundAngleImageView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    /**
     * Attributes are read by positional index into the RoundAngleImageView styleable, so these
     * indices depend on that styleable's attribute order. With XML present, a missing radius falls
     * back to 20 unscaled pixels. Without XML, the default is multiplied by the density, e.g. 20 ×
     * 3.0 = 60 px.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable
                    .RoundAngleImageView);
            cornerRadiusX = typedArray.getDimensionPixelSize(5, cornerRadiusX);
            cornerRadiusY = typedArray.getDimensionPixelSize(4, cornerRadiusY);
            topLeft = typedArray.getBoolean(1, true);
            bottomLeft = typedArray.getBoolean(0,
                    true);
            topRight = typedArray.getBoolean(3, true);
            bottomRight = typedArray.getBoolean(2,
                    true);
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            cornerRadiusX = (int) (cornerRadiusX * density);
            cornerRadiusY = (int) (cornerRadiusY * density);
        }
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        // DST_OUT keeps the existing pixels only where this paint does not draw, so every shape
        // drawn with it becomes transparent; only the paint's opaque alpha matters, not its
        // colour.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // Bitmap.createBitmap rejects a zero width or height, so before layout the view is drawn
        // normally without rounding.
        if (getWidth() <= 0 || getHeight() <= 0) {
            super.draw(canvas);
            return;
        }
        // A separate ARGB_8888 bitmap gives the cut-outs their own alpha channel, so only the
        // view's pixels are erased. It is allocated and recycled on every draw.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas dstCanvas = new Canvas(bitmap);
        super.draw(dstCanvas);
        if (topLeft) {
            drawTopLeft(dstCanvas);
        }
        if (bottomLeft) {
            drawBottomLeft(dstCanvas);
        }
        if (topRight) {
            drawTopRight(dstCanvas);
        }
        if (bottomRight) {
            drawBottomRight(dstCanvas);
        }
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        bitmap.recycle();
    }

    // 用 DST_OUT 画笔挖去各个角，形成圆角
    private void drawTopLeft(Canvas canvas) {
        // The path runs up the left edge to the corner, along the top to (cornerRadiusX, 0), then
        // back along a counter-clockwise quarter of the ellipse in the 2rx by 2ry box; with both
        // radii 20 it erases the sliver outside the arc from (20, 0) to (0, 20).
        Path path = new Path();
        path.moveTo(0, cornerRadiusY);
        path.lineTo(0, 0);
        path.lineTo(cornerRadiusX, 0);
        RectF rectF = new RectF(0, 0, cornerRadiusX * 2, cornerRadiusY * 2);
        path.arcTo(rectF, -90, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawBottomLeft(Canvas canvas) {
        // Mirror of the top-left shape on the bottom edge: the arc starts at 90 degrees, the
        // bottom of the ellipse, and sweeps clockwise to its left point.
        Path path = new Path();
        path.moveTo(0, getHeight() - cornerRadiusY);
        path.lineTo(0, getHeight());
        path.lineTo(cornerRadiusX, getHeight());
        RectF rectF = new RectF(0, getHeight() - cornerRadiusY * 2, cornerRadiusX * 2, getHeight());
        path.arcTo(rectF, 90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawTopRight(Canvas canvas) {
        // Here the arc runs from the ellipse's top (-90 degrees) clockwise to its right point (0
        // degrees).
        Path path = new Path();
        path.moveTo(getWidth(), cornerRadiusY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - cornerRadiusX, 0);
        RectF rectF = new RectF(getWidth() - cornerRadiusX * 2, 0, getWidth(), cornerRadiusY * 2
                + 0);
        path.arcTo(rectF, -90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawBottomRight(Canvas canvas) {
        // The path ends at (width, height - cornerRadiusY), and the arc sweeps from 0 to 90
        // degrees back to the bottom edge where it began.
        Path path = new Path();
        path.moveTo(getWidth() - cornerRadiusX, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - cornerRadiusY);
        RectF rectF = new RectF(getWidth() - cornerRadiusX * 2, getHeight() - cornerRadiusY * 2,
                getWidth(), getHeight());
        path.arcTo(rectF, 0, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }
}
