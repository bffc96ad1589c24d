/*
 * Draws a ring of bead images and animates one bead across on each tap. onSizeChanged sets the
 * centre, radius and bead image. onDraw places beadCount beads at equal steps, puts beads
 * primaryStep and secondaryStep at angle and secondAngle, and hides the beads between them. A tap
 * calls animateBead, which swings angle and then hands off to animateSnapBack; that shifts every
 * bead by animOffset and records animState and animCount, which onDraw reads once and clears after
 * its last bead. The animating flag blocks new taps until the snap-back ends, and setActivity must
 * be called before the first tap because taps report to the activity.
 */
package com.elbedor.muslim.tasbih;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;

public class TasbihView extends View {

    /**
     * Receives a thumb's position as the fraction of a full turn it lies past baseAngle.
     */
    public interface AngleListener {
        void onAngleChanged(double percent);
    }

    private AngleListener listener;
    private int centerX;
    private int centerY;
    private int radius;
    private Drawable thumb;
    private int thumbRadius;
    private int thumbX;
    private int thumbY;
    private int secondThumbX;
    private int secondThumbY;
    /**
     * Fields initialise in declaration order, so baseAngle is still 0 here and angle starts at 0
     * until initAttributes calls setAngle.
     */
    private double angle = this.baseAngle;
    private double secondAngle = 0;
    /**
     * 1 routes ACTION_MOVE to dragPrimary and 2 routes it to dragSecondary; any other value
     * ignores moves.
     */
    private int dragMode = 0;
    /**
     * Bead spacing is computed as 360 / beadCount in integer degrees, so 18 gives 20 degrees,
     * about 0.349 rad.
     */
    int beadCount = 18;
    /**
     * Radians subtracted from every bead's angle in onDraw while a snap-back runs; negative when
     * the ring shifts the other way.
     */
    float animOffset = 0;
    /**
     * Counts finished snap-backs not yet drawn; onDraw uses it to shift the hidden range and to
     * stop placing thumbs by angle, then resets it to 0.
     */
    int animCount = 0;
    /**
     * Bead indices of the two thumbs; with 6 and 1, beads 2 to 5 are hidden when idle.
     */
    int primaryStep = 6;
    int secondaryStep = 1;

    private Paint paint = new Paint();
    private int trackColor;
    private int strokeWidth;
    private int inset;
    private double baseAngle;
    private int beadColor;
    /**
     * 0 when idle, 1 after the primary thumb snapped back, 2 after the secondary did; it picks
     * which hidden-bead range onDraw applies.
     */
    int animState = 0;

    /**
     * True from animateBead until a snap-back finishes; ACTION_DOWN ignores taps while it is set.
     */
    private boolean animating = false;
    private TasbihActivity activity;

    public TasbihView(Context context) {
        this(context, null);
    }

    public TasbihView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TasbihView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Attribute values are read by position in the CircularSlider styleable, and styledAttrs
        // must be recycled once read, which happens at the end.
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CircularSlider, defStyle, 0);

        float angle = styledAttrs.getFloat(3, (float) (Math.PI / 2));
        float secondAngle = styledAttrs.getFloat(0, (float) (Math.PI / 2));
        int thumbRadius = styledAttrs.getDimensionPixelSize(6, 50);
        int beadColor = styledAttrs.getColor(4, Color.GRAY);
        int strokeWidth = styledAttrs.getDimensionPixelSize(2, 20);
        int trackColor = styledAttrs.getColor(1, Color.RED);
        Drawable thumbDrawable = styledAttrs.getDrawable(5);

        // The first angle read becomes baseAngle and the second becomes angle, both defaulting to
        // π/2.
        setBaseAngle(angle);
        setAngle(secondAngle);
        setStrokeWidth(strokeWidth);
        setTrackColor(trackColor);
        setThumbRadius(thumbRadius);
        setThumb(thumbDrawable);
        setBeadColor(beadColor);


        // The inset is the mean padding per side: the padding sum divided by how many values were
        // summed, six on API 17 and later where start and end are included, four before. Padding
        // of 12 on each of six sides gives 72 / 6 = 12.
        int inset = 0;
        int insetMultiplier = Build.VERSION.SDK_INT >= 17 ? 6 : 4;
        if (Build.VERSION.SDK_INT >= 17) {
            inset = (getPaddingLeft() + getPaddingRight() + getPaddingBottom() + getPaddingTop() + getPaddingEnd() + getPaddingStart()) / insetMultiplier;
        } else {
            inset = (getPaddingLeft() + getPaddingRight() + getPaddingBottom() + getPaddingTop()) / insetMultiplier;
        }
        setInset(inset);
        styledAttrs.recycle();
    }

    /**
     * Turns a touch point into the primary thumb's angle, clamped between bead secondaryStep + 1
     * and bead primaryStep. y is negated so angles grow counterclockwise; acos gives 0 to π, the
     * sign is flipped for points below the centre, and negatives are wrapped into 0 to 2π.
     */
    private void dragPrimary(int x, int y) {
        int drawerViewX = x - centerX;
        int drawerViewY = -(y - centerY);

        double cos = drawerViewX / Math.sqrt(Math.pow(drawerViewX, 2) + Math.pow(drawerViewY, 2));

        angle = angle = Math.acos(cos);
        // With 18 beads the upper bound is 20 * 6 = 120 degrees (2.094 rad) and the lower is 20 *
        // 2 = 40 degrees (0.698 rad).
        double firstBeadHim = (360 / beadCount) * primaryStep / 360.0 * 2 * Math.PI;
        double themBeadHim = (360 / beadCount) * (secondaryStep + 1) / 360.0 * 2 * Math.PI;
        if (drawerViewY < 0) {
            angle = -angle;
        }
        if (angle < 0) {
            angle = angle + Math.PI + Math.PI;
        }

        // Both bounds are checked against the unclamped angle
        double unclamped = angle;
        // A touch at 200 degrees (3.49 rad) exceeds the upper bound and pins to 2.094; one at 10
        // degrees pins to 0.698.
        if (unclamped >= firstBeadHim) {
            angle = firstBeadHim;
        }
        if (unclamped <= themBeadHim) {
            angle = themBeadHim;
        }

        // Reports the angle past baseAngle as a fraction of a turn: 2.094 with baseAngle π/2 gives
        // (2.094 − 1.571) / 6.283 ≈ 0.083.
        if (listener != null) {
            listener.onAngleChanged((angle - baseAngle) / (2 * Math.PI));
        }

    }


    /**
     * Same conversion as dragPrimary, for the secondary thumb, clamped from bead secondaryStep (20
     * degrees) up to bead primaryStep − 1 (100 degrees).
     */
    private void dragSecondary(int x, int y) {
        int drawerViewX = x - centerX;
        int drawerViewY = -(y - centerY);

        double cos = drawerViewX / Math.sqrt(Math.pow(drawerViewX, 2) + Math.pow(drawerViewY, 2));

        secondAngle = Math.acos(cos);
        double firstBeadHim = (360 / beadCount) * (primaryStep - 1) / 360.0 * 2 * Math.PI;
        double themBeadHim = (360 / beadCount) * secondaryStep / 360.0 * 2 * Math.PI;
        if (drawerViewY < 0) {
            secondAngle = -secondAngle;
        }
        if (secondAngle < 0) {
            secondAngle = secondAngle + Math.PI + Math.PI;
        }

        // Both bounds are checked against the unclamped angle
        double unclamped = secondAngle;
        if (unclamped >= firstBeadHim) {
            secondAngle = firstBeadHim;
        }
        if (unclamped <= themBeadHim) {
            secondAngle = themBeadHim;
        }

        if (listener != null) {
            listener.onAngleChanged((secondAngle - baseAngle) / (2 * Math.PI));
        }

    }

    /**
     * Slides all beads by animOffset from start to end over 100 ms, negated when isLeft. On the
     * last frame it returns the moved thumb to its home bead (angle to bead primaryStep when
     * isLeft is false, secondAngle to bead secondaryStep when true), sets animState, bumps
     * animCount and clears animating.
     */
    public void animateSnapBack(float start, float end, boolean isLeft) {
        ValueAnimator animation = ValueAnimator.ofFloat(start, end);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animOffset = (float) animation.getAnimatedValue();
                if (isLeft) {
                    animOffset = 0 - animOffset;
                }
                // Only the final frame, where the fraction reaches exactly 1, commits the new
                // state.
                if (animation.getAnimatedFraction() == 1) {

                    if (!isLeft) {
                        angle = (360 / beadCount) * primaryStep / 360.0 * 2 * Math.PI;
                        animState = 1;
                    } else {
                        secondAngle = (360 / beadCount) * secondaryStep / 360.0 * 2 * Math.PI;
                        animState = 2;
                    }
                    animCount++;
                    animating = false;
                }
                invalidate();

            }

        });

        animation.setDuration(100);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();
    }

    /**
     * Renders a drawable at its intrinsic size into a new bitmap, using ARGB_8888 unless the
     * drawable reports itself opaque, then RGB_565; the drawable must report a positive width and
     * height.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, drawable.getOpacity() != PixelFormat.OPAQUE
                ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Moves one thumb by end radians: isRight selects secondAngle over angle, and isLeft subtracts
     * instead of adding. With end 0 it skips the swing and snaps back at once. After a swing, a
     * snap-back follows only for the primary thumb moving down or the secondary thumb moving up.
     */
    public void animateBead(float start, float end, boolean isLeft, final boolean isRight) {
        animating = true;
        // Captured once so each frame offsets from the same starting angle instead of compounding.
        final float startAngle = (float) (isRight ? secondAngle : angle);
        if (end == 0) {
            // 0.34906584 matches 2π / 18, one bead step at the default beadCount, so the snap-back
            // shifts the ring by one bead.
            animateSnapBack(0, 0.34906584f, isRight);
            return;
        }
        ValueAnimator animation = ValueAnimator.ofFloat(start, end);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentAngle = (float) animation.getAnimatedValue();
                if (!isRight) {

                    if (isLeft) {
                        angle = startAngle - currentAngle;
                    } else {
                        angle = startAngle + currentAngle;
                    }
                    if (animation.getAnimatedFraction() == 1 && isLeft) {
                        animateSnapBack(0, 0.34906584f, false);
                    }
                } else {
                    if (isLeft) {
                        secondAngle = startAngle - currentAngle;
                    } else {
                        secondAngle = startAngle + currentAngle;
                    }
                    if (animation.getAnimatedFraction() == 1 && !isLeft) {
                        animateSnapBack(0, 0.34906584f, true);
                    }
                }
                invalidate();

            }

        });

        animation.setDuration(100);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.start();
    }

    public void setActivity(TasbihActivity activity) {
        this.activity = activity;
    }

    public void setAngle(double angle) {
        this.angle = angle;

    }

    public void setThumbBitmap(Bitmap bitmap) {
        // Scales to the square size of the tasbih_thumb_size dimension; onSizeChanged then
        // rescales the result to thumbRadius * 2.
        int size = (int) getContext().getResources().getDimension(R.dimen.tasbih_thumb_size);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
        this.thumb = new BitmapDrawable(scaledBitmap);
    }

    public void setTrackColor(int trackColor) {
        this.trackColor = trackColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setInset(int inset) {
        this.inset = inset;
    }

    public void setBaseAngle(double baseAngle) {
        this.baseAngle = baseAngle;
    }

    public void setBeadColor(int beadColor) {
        this.beadColor = beadColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(trackColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);

        canvas.drawCircle(centerX, centerY, radius, paint);

        thumbX = (int) (centerX + radius * Math.cos(angle));
        thumbY = (int) (centerY - radius * Math.sin(angle));

        paint.setColor(beadColor);
        paint.setStyle(Paint.Style.FILL);
        double degree = 0;
        for (int i = 0; i < beadCount; i++) {
            // Beads between the two thumbs are not drawn
            if (!(((i < (primaryStep - animCount) && i > (secondaryStep - animCount)) && (animState != 1 && animState != 0)))
                    && !((i < primaryStep + animCount && i > secondaryStep + animCount) && (animState == 1 || animState == 0))) {


                // Bead i sits at i times the integer spacing, converted to radians and shifted
                // back by animOffset; bead 3 of 18 is at 60 degrees, 1.047 rad.
                degree = ((360 / beadCount) * i) * Math.PI / 180;
                degree -= animOffset;

                // While no snap-back result is pending, the two thumb beads follow their own
                // angles instead of their fixed slots.
                if (i == primaryStep && animCount <= 0) {
                    degree = angle - animOffset;
                }
                if (i == secondaryStep) {
                    // secondThumbX and secondThumbY change only when bead secondaryStep is drawn.
                    secondThumbX = (int) (centerX + radius * Math.cos(secondAngle));
                    secondThumbY = (int) (centerY - radius * Math.sin(secondAngle));
                    if (animCount <= 0) {
                        degree = secondAngle - animOffset;
                    }
                }
                int x = (int) (centerX + radius * Math.cos(degree));
                int y = (int) (centerY - radius * Math.sin(degree));

                thumb.setBounds(x - thumbRadius, y - thumbRadius, x + thumbRadius, y + thumbRadius);
                thumb.draw(canvas);
                // After the last bead a pending snap-back result is cleared, so the shifted layout
                // lasts one frame and the next frame draws the idle layout.
                if (i == beadCount - 1) {
                    if (animCount > 0) {
                        animCount = 0;
                        animOffset = 0;
                        animState = 0;
                    }
                }
            }

        }


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int size = w;

        if (w > h) {
            size = h;
        }

        int l = (w - size) / 2;
        int t = (h - size) / 2;
        int r = l + size;
        int b = t + size;
        centerX = r / 2 + (w - r) / 2;
        centerY = b / 2 + (h - b) / 2;

        radius = (size / 2) - (strokeWidth / 2) - inset;


        super.onSizeChanged(w, h, oldw, oldh);
        // Puts the secondary thumb on its home bead, 20 degrees for step 1 of 18, less any current
        // offset.
        secondAngle = (360 / beadCount) * secondaryStep * Math.PI / 180 - animOffset;

        // The bead image is chosen from the activity's bead names by the saved preference index,
        // lowercased and looked up as a drawable resource, replacing any thumb set from layout
        // attributes.
        int resId = getResources().getIdentifier(TasbihActivity.beadNames[AppPreferences.getTasbihBgPosition()].toLowerCase(), "drawable", getContext().getPackageName());
        Bitmap startBitmap = BitmapFactory.decodeResource(getResources(), resId);
        setThumbBitmap(startBitmap);
        this.thumb = scaleDrawable(this.thumb, thumbRadius * 2, thumbRadius * 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                int y = (int) event.getY();
                boolean firstBeadTouch = false;
                boolean secondBeadTouch = false;
                // Hit tests are squares of side 2 * thumbRadius around each thumb, with strict
                // bounds, using positions from the last onDraw.
                firstBeadTouch = (x < (thumbX + thumbRadius) && x > (thumbX - thumbRadius) && y < (thumbY + thumbRadius) && y > (thumbY - thumbRadius));
                secondBeadTouch = (x < (secondThumbX + thumbRadius) && x > (secondThumbX - thumbRadius) && y < (secondThumbY + thumbRadius) && y > (secondThumbY - thumbRadius));
                // A tap outside both thumbs moves a bead and counts
                if (!secondBeadTouch) {
                    // Either half of the view does the same: the primary thumb swings down by the
                    // distance from angle to bead secondaryStep + 1, and the activity counts one
                    // tap. From 120 degrees this is 2.094 − 0.698 = 1.396 rad.
                    if (!firstBeadTouch && x >= getWidth() / 2 && !animating) {
                        animateBead(0, Math.abs((float) angle - (float) ((secondaryStep + 1) * 0.3490658503988659)), true, false);
                        activity.tap(true);
                    } else if (!firstBeadTouch && x < getWidth() / 2 && !animating) {
                        animateBead(0, Math.abs((float) angle - (float) ((secondaryStep + 1) * 0.3490658503988659)), true, false);
                        activity.tap(true);
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
                // Lets the parent intercept touches again once the finger lifts.
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_MOVE:
                int x2 = (int) event.getX();
                int y2 = (int) event.getY();
                if (dragMode == 1) {
                    dragPrimary(x2, y2);
                } else if (dragMode == 2) {
                    dragSecondary(x2, y2);
                }
                break;
        }
        // Returning true for every event keeps the move and up events of the gesture coming to
        // this view.
        invalidate();
        return true;
    }

    public void setThumb(Drawable thumb) {
        this.thumb = thumb;
    }

    public void setThumbRadius(int thumbRadius) {
        this.thumbRadius = thumbRadius;
    }

    /**
     * Scales a drawable to the wanted pixel size by rendering it to a bitmap and resampling with a
     * scale matrix; 100 × 100 to 60 × 60 uses factors of 0.6.
     */
    public Drawable scaleDrawable(Drawable drawable, int wantedWidth, int wantedHeight) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) wantedWidth) / width;
        float scaleHeight = ((float) wantedHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return new BitmapDrawable(newbmp);
    }

}
