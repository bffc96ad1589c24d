/*
 * Image view that draws its drawable turned by a stored angle about the view's centre. setAngle
 * records the value in degrees and invalidates, so onDraw redraws, and getAngle returns the last
 * value set.
 */
package com.elbedor.muslim.qibla;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class Qibla2DView extends AppCompatImageView {

    public Qibla2DView(Context context) {
        super(context);
    }

    public Qibla2DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Qibla2DView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Drawable drawable = null;

    private float angle = 0.0F;

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    public float getAngle() {
        return angle;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The drawable is taken from the ImageView on the first draw and sized to the whole view
        // at that moment. It is kept for every later draw.
        if (drawable == null){
            drawable = getDrawable();
            drawable.setBounds(0,0,getWidth(),getHeight());
        }
        // The pivot uses integer division: a 301 by 201 view rotates about (150, 100).
        // super.onDraw is skipped, so only this rotated drawing appears.
        canvas.save();
        //旋转角度
        canvas.rotate(angle, getWidth()/2, getHeight()/2);
        //绘制drawable
        drawable.draw(canvas);
        canvas.restore();
    }
}
