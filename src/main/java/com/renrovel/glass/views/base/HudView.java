/*
 * Draws subclass content through a HudCanvas on each frame, filling the stored background color
 * first, and gives subclasses two helpers. animateValue moves an AnimatedValue toward a new number
 * with a ValueAnimator that invalidates on every frame. Requests that arrive mid-animation wait in
 * pendingTarget until notifyAnimationEnd starts them. onTouchEvent maps pointers into renderer
 * coordinates, ties each new pointer to the nearest Item from findItems, and reports dragged
 * positions through onItemTouched.
 */
package com.renrovel.glass.views.base;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.renrovel.glass.views.tripinfo.Views.CompassView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ColorInterpolator;
import unnamed.MathUtils;
import unnamed.HudTheme;
import unnamed.HudCanvas;

/**
 * Base view that draws its content through a {@link HudCanvas} and adds support
 * for animated values and touch tracking.
 */
public abstract class HudView extends View {

    /**
     * The color palette of the theme
     */
    public final ColorInterpolator palette;
    /**
     * The theme of the view
     */
    public final HudTheme theme;
    /**
     * The renderer that will actually draw the view
     */
    public HudCanvas renderer = new HudCanvas();
    /**
     * The state of the view. Used to determine if animation changes take place immediately
     */
    public boolean drawing = false;
    /**
     * A map of animated valued and animations
     */
    public Map<AnimatedValue, ValueAnimator> animators = new HashMap<>();
    /**
     * Current background color of the view
     */
    public int backgroundColor;
    /**
     * List with current touches
     */
    public List<Touch> touches = new ArrayList<>();

    /**
     * Constructor
     *
     * @param context The context
     */
    public HudView(final Context context) {
        super(context);
        theme = new HudTheme(context);
        this.palette = theme.palette;
        this.backgroundColor = palette.backgroundColor;
    }

    /**
     * Sets a background color to the view
     *
     * @param color The color of the background
     */
    @Override
    public void setBackgroundColor(int color) {
        // Only stores the color for onDraw to fill through the renderer. View's own background is
        // left as it is.
        this.backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Method for animating a value of a given view
     *
     * @param value    The animated value
     * @param newValue The new value
     */
    public void animateValue(final AnimatedValue value, final float newValue) {
        // Until the first onDraw sets drawing, the value jumps straight to the target instead of
        // animating.
        if (!drawing) {
            // Immediate. The view has not been drawn yet
            value.target = newValue;
            value.current = newValue;
            invalidate();
            return;
        }

        // Only the latest request is kept: each call during an animation overwrites pendingTarget,
        // and target keeps the running animation's end value until it finishes.
        if (value.animating) {
            // Only mark it as pending
            value.pendingTarget = newValue;
            return;
        }

        value.pendingTarget = null;
        value.target = newValue;

        float current = value.current;
        float delta = Math.abs(newValue - current);

        // Duration in seconds is twice the distance divided by speed, clamped to 0.1–1 s. Examples
        // with speed 1: a change of 0.2 takes 0.4 s, 0.01 is raised to 0.1 s, and 5 would take 10
        // s but is capped at 1 s.
        float time = (delta * 2 / value.speed);
        float finalTime = MathUtils.clamp(time, 0.1f, 1f);
        ValueAnimator animator = ValueAnimator.ofFloat(current, newValue);

        /**
         * For the compass a change larger than 330 (a wrap-around of its values)
         * would cause a big jump, so it is applied without animation
         */
        if (this.getClass().equals(CompassView.class)) {
            // Example: going from 355 to 5 differs by 350, so the compass jumps with duration 0
            // instead of animating across 350 units.
            if (Math.abs(current-newValue) > 330)
                animator.setDuration(0);
            else
                animator.setDuration((long)(finalTime*1000));
        }
        else
            animator.setDuration((long) (finalTime * 1000));
        animator.setInterpolator(new LinearInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator a) {
                // Each frame writes current, which subclasses read in drawContent, and requests a
                // redraw.
                float value1 = (float) a.getAnimatedValue();
                value.current = value1;
                invalidate();
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                notifyAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
            }
        });

        // The map entry and the animating flag let notifyAnimationEnd find this value again when
        // its animator ends.
        animators.put(value, animator);
        value.animating = true;
        animator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Animators are copied and the map cleared before cancelling, because cancel also ends
        // each animator and so calls notifyAnimationEnd. With the map empty it finds no entry and
        // starts no pending target.
        List<Animator> items = new ArrayList<>(animators.values());
        for (AnimatedValue value : animators.keySet()) {
            value.animating = false;
        }
        animators.clear();

        for (Animator a : items) {
            a.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // From here on, animateValue animates instead of applying values at once.
        drawing = true;

        renderer.begin(canvas);

        // A color of 0 skips the fill, leaving the canvas as the renderer began it.
        if (backgroundColor != 0) {
            renderer.fillColor(backgroundColor);
        }

        drawContent(renderer);

        renderer.end();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;

        for (int i = 0; i < event.getPointerCount(); i++) {
            int id = event.getPointerId(i);
            float x = event.getX(i);
            float y = event.getY(i);

            // A null mapping ends handling of the whole event with false, including for pointers
            // already being tracked.
            PointF position = renderer.mapPoint(x, y);
            if (position == null) {
                return false;
            }

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // Only the first pointer arrives as ACTION_DOWN. Later pointers come as
                    // ACTION_POINTER_DOWN, which falls to default and starts no touch.
                    Item item = findNearest(position);

                    if (item == null) {
                        continue;
                    }

                    // Create
                    Touch t = new Touch(item, id, position);
                    touches.add(t);

                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    Touch t = findTouch(id);

                    if (t == null) {
                        continue;
                    }

                    // Adding the grab offset reports the item's position rather than the finger's.
                    // Example: an item at (10,10) pressed at (12,15) gets offset (-2,-5), so
                    // moving to (20,25) reports (18,20).
                    PointF p = new PointF(position.x + t.offset.x, position.y + t.offset.y);
                    onItemTouched(t.hit, p);

                    break;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP: {
                    // Lift events carry every pointer's coordinates, but only the pointer at the
                    // action index is actually lifting.
                    if (i != event.getActionIndex()) {
                        continue;
                    }

                    Touch t = findTouch(id);

                    if (t == null) {
                        continue;
                    }

                    PointF p = new PointF(position.x + t.offset.x, position.y + t.offset.y);
                    onItemTouched(t.hit, p);
                    touches.remove(t);

                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    Touch t = findTouch(id);

                    if (t == null) {
                        continue;
                    }

                    // A cancelled gesture reports the item's position from the moment it was
                    // pressed, not the last dragged one.
                    onItemTouched(t.hit, t.origin);
                    touches.remove(t);

                    break;
                }

                default:
                    continue;
            }

            // Set only for pointers that were acted on. If none were, the event falls through to
            // View's default handling.
            handled = true;
        }

        if (handled) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Called on move, lift and cancel with the item's new position; does nothing by default.
     */
    public void onItemTouched(Item item, PointF p) {
    }

    /**
     * This is where subclass implementation are expected to draw their content
     *
     * @param renderer The hud renderer
     */
    public abstract void drawContent(HudCanvas renderer);

    // --
    // Touch API
    // --

    public List<Item> findItems(PointF pos) {
        // The default returns no candidates, so no touch is created unless a subclass overrides
        // this.
        return new ArrayList<>();
    }

    public Item findNearest(final PointF point) {
        List<Item> items = findItems(point);

        if (items == null || items.size() == 0) {
            return null;
        }

        // Sorts by straight-line distance from the touch point, so the nearest candidate ends up
        // first.
        Collections.sort(items, new Comparator<Item>() {
            @Override
            public int compare(Item lhs, Item rhs) {
                double dl = Math.hypot(lhs.position.x - point.x, lhs.position.y - point.y);
                double dr = Math.hypot(rhs.position.x - point.x, rhs.position.y - point.y);
                return (int) (dl - dr);
            }
        });

        return items.get(0);
    }

    public final Touch findTouch(final int id) {
        for (Touch t : touches) {
            if (t.pointerId == id) {
                return t;
            }
        }

        return null;
    }

    /**
     * Called when an animation of an animated value ends
     *
     * @param animation The finished animation
     */
    public final void notifyAnimationEnd(final Animator animation) {
        // Matches by identity, since only the animator object is known here. Removing inside the
        // loop is followed at once by break, so iteration never continues over the changed map.
        for (Map.Entry<AnimatedValue, ValueAnimator> entry : animators.entrySet()) {
            if (entry.getValue() == animation) {
                // Mark as completed and remove it
                AnimatedValue value = entry.getKey();
                value.animating = false;
                animators.remove(value);

                // If there is a pending animation. Animate it
                Float pending = value.pendingTarget;
                if (pending != null) {
                    // Chains queued changes. Example: a value animating to 3 that was asked for 7
                    // meanwhile finishes at 3, then animates from 3 to 7.
                    animateValue(value, pending);
                }

                break;
            }
        }
    }

    /**
     * Touch representation
     */
    public static class Touch {
        public final Item hit;
        public final int pointerId;
        public final PointF offset;
        public final PointF origin;

        public Touch(Item hit, int pointerId, final PointF point) {
            this.hit = hit;
            this.pointerId = pointerId;
            origin = hit.position;
            // The offset is the item position minus the press point. Adding it to later pointer
            // positions keeps the item at the same spot relative to the finger.
            offset = new PointF(this.origin.x - point.x, this.origin.y - point.y);
        }
    }

    public static class Item {
        public final PointF position;
        public final int index;

        public Item(int index, final PointF position) {
            this.index = index;
            this.position = position;
        }
    }

    public static class AnimatedValue {
        public float current = 0;
        public float target = 0;
        public Float pendingTarget = null;
        public boolean animating = false;
        /**
         * Divides the duration computed in animateValue, so larger values animate faster; defaults
         * to 1.
         */
        public final float speed;

        public AnimatedValue() {
            speed = 1f;
        }

        public AnimatedValue(float value) {
            current = value;
            speed = 1f;
        }

        public AnimatedValue(float value, float speed) {
            current = value;
            this.speed = speed;
        }
    }
}
