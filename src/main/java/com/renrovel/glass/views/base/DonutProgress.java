/*
 * Draws a full ring in the unfinished colour, an arc in the finished colour over it, and centred
 * text, all sized from the shorter side of the view. The setters store a value and redraw, while
 * startAnimation drives sweepFraction or spinAngle each frame through invalidate.
 */
package com.renrovel.glass.views.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.InvalidateCallback;

/**
 * Ring gauge of a driving index (0 to 5) with its value as text in the middle. startAnimation
 * sweeps the ring up to the value; in intermediate mode (no value yet) a short arc spins instead.
 * Every redraw is also reported to the invalidate callback, for hosts that draw it off-screen.
 */
public class DonutProgress extends View {
    public static final float MAX_PROGRESS = 5.0f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final int finishedStrokeColor = 0xFF16E083;
    private final int unfinishedStrokeColor = 0xFF383838;
    private int textColor = 0xFFFFFFFF;
    private String text = "";
    private float progress = 0;
    private float sweepFraction = 1;
    private float spinAngle = 0;
    private boolean intermediate = false;
    private ValueAnimator animator;
    private InvalidateCallback onInvalidate;

    public DonutProgress(Context context) {
        super(context);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is 8% of the shorter side, and the ring shrinks by one stroke so its outer
        // edge fits. A 200x100 view gives stroke 8, size 92 and a ring from (54,4) to (146,96),
        // whose half stroke reaches 0 and 100.
        float stroke = Math.min(getWidth(), getHeight()) * 0.08f;
        float size = Math.min(getWidth(), getHeight()) - stroke;
        ring.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(unfinishedStrokeColor);
        canvas.drawOval(ring, ringPaint);
        ringPaint.setColor(finishedStrokeColor);
        if (intermediate) {
            // A fixed 60-degree arc whose start turns with spinAngle; the -90 puts angle 0 at the
            // top.
            canvas.drawArc(ring, spinAngle - 90, 60, false, ringPaint);
        } else {
            // Progress 2.5 gives 0.5 and a 180-degree arc once the sweep is complete; values below
            // 0 or above 5 clamp to an empty or a full ring.
            float fraction = Math.max(0, Math.min(1, progress / MAX_PROGRESS));
            canvas.drawArc(ring, -90, 360 * fraction * sweepFraction, false, ringPaint);
        }
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(size * 0.3f);
        // ascent is negative and descent positive, so this baseline puts the text's vertical
        // middle at the view's centre.
        canvas.drawText(text, getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Runs on every redraw request, including each animation frame.
        if (onInvalidate != null) {
            onInvalidate.call();
        }
    }

    public void setOnInvalidate(InvalidateCallback callback) {
        onInvalidate = callback;
    }

    public void startAnimation() {
        // Cancels any running animation first, so two animators never drive the same fields.
        stopAnimation();
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1000);
        if (intermediate) {
            // Spinning repeats forever at one turn per second; the value sweep runs once.
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        animator.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            if (intermediate) {
                spinAngle = 360 * value;
            } else {
                sweepFraction = value;
            }
            invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Leaves the full value arc showing after a cancel, since onDraw multiplies by
        // sweepFraction.
        sweepFraction = 1;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public int getUnfinishedStrokeColor() {
        return unfinishedStrokeColor;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public boolean isIntermediate() {
        return intermediate;
    }

    public void setIntermediate(boolean intermediate) {
        this.intermediate = intermediate;
        invalidate();
    }
}
