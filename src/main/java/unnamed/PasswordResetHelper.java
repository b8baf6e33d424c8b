/*
 * Stateless static helpers around InputMethodManager and display metrics; each call looks up the
 * system service again from the given context.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Keyboard and size helpers for the text fields of the login and password forms.
 */
public final class PasswordResetHelper {

    private PasswordResetHelper() {
    }

    /**
     * Hides the soft keyboard shown for the window of view. A null view does nothing.
     */
    public static void hideKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flag of 0 hides the keyboard even when the user opened it explicitly.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the soft keyboard for view, which should already have the focus.
     */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request that the system may decline.
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * dp to whole pixels with the display metrics of resources.
     */
    public static int dpToPx(Resources resources, float dp) {
        // The cast truncates toward zero. Example: 10 dp at density 1.5 gives 15 px, and 1.3 dp at
        // 1.5 gives 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
