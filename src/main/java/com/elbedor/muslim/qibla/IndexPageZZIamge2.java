/*
 * Image view that paints its drawable rotated by a stored angle in degrees about the view's
 * centre. setAngle stores the value and invalidates, so onDraw repaints with the new rotation.
 */
package com.elbedor.muslim.qibla;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class IndexPageZZIamge2 extends AppCompatImageView {

    public IndexPageZZIamge2(Context context) {
        super(context);
    }

    public IndexPageZZIamge2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexPageZZIamge2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Captured from getDrawable on the first draw and reused afterwards. A later image change is
     * not picked up while this field is non-null.
     */
    public Drawable drawable = null;

    private float angle = 0.0F;

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (drawable == null){
            drawable = getDrawable();
            // Bounds are set once, to the view's size at the first draw, so the image fills the
            // view and turns about its middle.
            drawable.setBounds(0,0,getWidth(),getHeight());
        }
        // super.onDraw is not called, so ImageView's own scaling is skipped. save and restore keep
        // the rotation from affecting later drawing.
        canvas.save();
        //旋转角度
        canvas.rotate(angle, getWidth()/2, getHeight()/2);
        //绘制drawable
        drawable.draw(canvas);
        canvas.restore();
    }
}
