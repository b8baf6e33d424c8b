/*
 * Passes two user actions from an EditText to its Listener: a released back key, seen before the
 * keyboard sees it, and a released touch on a field that was already focused. The field's own
 * default handling still runs in both cases.
 */
package com.renrovel.glass.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Edit field of the search and promo screens. It tells its Listener when the user puts the
 * keyboard away with the back key (editing is over: the screen hides the keyboard, clears the
 * focus and goes back to full screen) and when the user taps the field again while it still has
 * the focus (editing goes on with the keyboard back). Gaining the focus itself is reported by the
 * screens' own focus listeners.
 */
public class TextField extends EditText {

    /**
     * The screens name the two events in two forms; the field calls the first, which hands on to
     * the second unless it is overridden.
     */
    public interface Listener {
        /**
         * The second names are empty by default, so an event reaches a screen only if it overrides
         * one of the two names.
         */
        default void onSearchCleared() {
            clearFocusAndHideKeyboard();
        }

        default void onSearchFocused() {
            onFieldsFocused();
        }

        default void clearFocusAndHideKeyboard() {
        }

        default void onFieldsFocused() {
        }
    }

    private Listener listener;

    public TextField(Context context) {
        super(context);
    }

    public TextField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Seen before the keyboard handles the back key, which then closes the keyboard.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null) {
            // Only ACTION_UP counts, so one press of the key reports once.
            listener.onSearchCleared();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Read before super, which can give the field focus on this tap, so a tap that first
        // focuses the field is not reported.
        boolean hadFocus = isFocused();
        boolean handled = super.onTouchEvent(event);
        // ACTION_UP only, so a whole tap reports once rather than once per move event.
        if (event.getAction() == MotionEvent.ACTION_UP && hadFocus && listener != null) {
            listener.onSearchFocused();
        }
        return handled;
    }
}
