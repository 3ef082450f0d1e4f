/*
 * Draws an indeterminate spinner: one stroked arc that keeps rotating while its length grows and
 * shrinks. Two endless animators feed the rotation and sweep angles through the property setters,
 * and each setter invalidates the view. onDraw combines the two angles with a phase flag and an
 * offset, both of which the sweep animator's repeat callback updates. Animation runs only while
 * the view is attached and shown.
 */
package com.belrefen.util.ui.progressbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.belrefen.easyride.kuaiji.R;

/**
 * Indeterminate spinner: an arc that turns while its sweep grows and shrinks, animated through
 * GlobalAngleProperty and SweepAngleProperty while the view is shown.
 */
public class CircularProgress extends View {

    /**
     * Shortest arc in degrees; the sweep animates to 360 - 60, so the drawn arc stays between 30
     * and 330 degrees.
     */
    private static final float MIN_SWEEP = 30f;

    private final RectF bounds = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float borderWidth;
    private ObjectAnimator globalAnimator;
    private ObjectAnimator sweepAnimator;
    private float currentGlobalAngle;
    private float currentSweepAngle;
    /**
     * Rotation subtracted from the start angle, advanced at each new growing phase so the arc
     * carries on where it ended.
     */
    private float globalOffset;
    /**
     * True while the arc grows from a fixed head, false while its tail catches up; starts false
     * and flips on every sweep repeat.
     */
    private boolean appearing;

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgress);
        // The default stroke is 3 dp, which is 6 px at density 2.
        borderWidth = a.getDimension(R.styleable.CircularProgress_circularBorderWidth, 3 * density);
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(0xff0c75d7);

        globalAnimator = ObjectAnimator.ofFloat(this, new GlobalAngleProperty(this, Float.class, "angle"), 360f);
        globalAnimator.setInterpolator(new LinearInterpolator());
        globalAnimator.setDuration(2000);
        globalAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator = ObjectAnimator.ofFloat(this, new SweepAngleProperty(this, Float.class, "arc"), 360f - 2 * MIN_SWEEP);
        sweepAnimator.setInterpolator(new DecelerateInterpolator());
        sweepAnimator.setDuration(600);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                appearing = !appearing;
                if (appearing) {
                    // For a sweep run from 0 to 300, the shrinking phase ends covering offset+300
                    // to offset+330, and after this 60 degree step the growing phase begins on
                    // that same span.
                    globalOffset = (globalOffset + 2 * MIN_SWEEP) % 360;
                }
            }
        });
    }

    /** The arc turns only while the view can be seen. */
    private void animate(boolean on) {
        // The isStarted check keeps running animators from being restarted, which would make the
        // arc jump.
        if (on && !globalAnimator.isStarted()) {
            globalAnimator.start();
            sweepAnimator.start();
        } else if (!on) {
            globalAnimator.cancel();
            sweepAnimator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animate(isShown());
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // globalAnimator is still null if this arrives before the constructor has created it.
        if (globalAnimator != null) {
            animate(isShown());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animate(false);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insets by half the stroke plus 0.5 px so the stroke is not cut by the view edge; a 6 px
        // stroke in a 100 px view gives bounds 3.5 to 96.5.
        float half = borderWidth / 2f + .5f;
        bounds.set(half, half, w - half, h - half);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float start = currentGlobalAngle - globalOffset;
        float sweep = currentSweepAngle;
        // Growing: the start stays put and the length is sweep+30. Shrinking: the start moves
        // forward by sweep and the length is 330 minus sweep, so a sweep of 100 draws 230 degrees
        // beginning 100 further on.
        if (appearing) {
            sweep += MIN_SWEEP;
        } else {
            start += sweep;
            sweep = 360 - sweep - MIN_SWEEP;
        }
        canvas.drawArc(bounds, start, sweep, false, paint);
    }

    public float getCurrentGlobalAngle() {
        return currentGlobalAngle;
    }

    public void setCurrentGlobalAngle(float angle) {
        currentGlobalAngle = angle;
        invalidate();
    }

    public float getCurrentSweepAngle() {
        return currentSweepAngle;
    }

    public void setCurrentSweepAngle(float angle) {
        currentSweepAngle = angle;
        invalidate();
    }
}
