/*
 * ViewPager whose paging can be switched off and which reports single taps to a listener.
 * setEnabled keeps the locked flag in step with the enabled state, and while locked both touch
 * hooks return false so the pager neither intercepts nor handles swipes. A GestureDetector sees
 * each touch through an OnTouchListener that never consumes it, and a confirmed single tap is
 * forwarded to clickListener.
 */
package com.renrovel.glass.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class LockableViewPager extends ViewPager {
    /**
     * True blocks swiping; setEnabled sets it to the opposite of enabled.
     */
    public boolean locked = false;
    public ViewPagerClickListener clickListener;

    public LockableViewPager(Context context) {
        super(context);

        setupGestures();
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupGestures();
    }

    public final void setupGestures() {
        final GestureDetector detector = new GestureDetector(getContext(),
                new SingleTapListener());

        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only observe taps, the event is not consumed
                detector.onTouchEvent(event);
                // Returning false lets onTouchEvent still run, so paging works alongside tap
                // detection.
                return false;
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        locked = !enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked, returns false without asking ViewPager, so child views keep the gesture.
        return !locked && super.onInterceptTouchEvent(ev);

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !locked && super.onTouchEvent(event);
    }

    public void setOnViewPagerClickListener(ViewPagerClickListener listener) {
        clickListener = listener;
    }

    // < Gesture Detection >

    public class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * A confirmed single tap arrives only after the double-tap timeout passes with no second
         * tap, so a double tap produces no click.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (clickListener != null) {
                clickListener.onClick(LockableViewPager.this);
            }

            // The return value goes back through detector.onTouchEvent, which the touch listener
            // ignores, so it does not consume the event.
            return true;
        }
    }

    public interface ViewPagerClickListener {
        void onClick(ViewPager pager);
    }

    // < / Gesture Detection >
}
