/*
 * Text view that repeats a shake animation, with a one-second pause between runs, while attached
 * to a window. startShaking loads the animation once, registers the view as its listener and posts
 * a runnable that starts it. onAnimationEnd reposts that runnable with a delay, which forms the
 * loop. The shaking flag survives detaching, so reattaching restarts the loop, while detaching
 * drops any pending start.
 */
package com.elbedor.muslim.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elbedor.muslim.R;

/**
 * 可抖动
 * ShakeTextView
 */
public class ShakeTextView extends FontTextView implements Animation.AnimationListener {
    private boolean shaking = false;
    private Animation animation;
    private boolean attached = false;
    private Runnable shakeRunnable = new Runnable() {
        @Override
        public void run() {
            startAnimation(animation);
        }
    };

    public ShakeTextView(Context context) {
        super(context);
    }

    public ShakeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShakeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startShaking() {
        shaking = true;
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.gesture_hint_shake);
            animation.setAnimationListener(this);
        }
        // Removing the runnable before posting keeps at most one start pending, so calling
        // startShaking twice does not run two loops.
        removeCallbacks(shakeRunnable);
        post(shakeRunnable);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (attached) {
            // Reposted only while attached, so an animation that ends after detaching does not
            // restart the loop.
            postDelayed(shakeRunnable, 1000);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (shaking) {
            startShaking();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (shaking) {
            // Cancels only a pending start; a run already in progress still ends, and attached is
            // then false, so it does not repost.
            removeCallbacks(shakeRunnable);
        }
    }
}
