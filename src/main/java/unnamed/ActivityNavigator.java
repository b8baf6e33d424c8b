/*
 * Static helpers over Activity. Every opening name ends in startActivity or
 * startActivityForResult, and every closing name ends in finish. Two helpers combine intent flags
 * with finish to return to the menu or to restart the app.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.renrovel.glass.controllers.menu.MenuGlassActivity;

/**
 * How the activity stack opens and closes its screens. The screens use several names for the
 * same two moves: opening a screen on top, and closing the current one.
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    // Open a screen on top of the current one

    public static void navigateTo(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void navigateTo(Activity activity, Class<?> target) {
        navigateTo(activity, new Intent(activity, target));
    }

    public static void startWithIntent(Activity activity, Intent intent) {
        navigateTo(activity, intent);
    }

    public static void startActivity(Activity activity, Class<?> target) {
        navigateTo(activity, target);
    }

    public static void openActivity(Activity activity, Class<?> target) {
        navigateTo(activity, target);
    }

    public static void open(Activity activity, Class<?> target) {
        navigateTo(activity, target);
    }

    public static void startForResult(Activity activity, Intent intent, int requestCode) {
        // The result comes back to this activity's onActivityResult with the same requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    // Close the current screen

    public static void closeActivity(Activity activity) {
        activity.finish();
    }

    public static void close(Activity activity) {
        closeActivity(activity);
    }

    public static void goBack(Activity activity) {
        closeActivity(activity);
    }

    public static void finishActivity(Activity activity) {
        closeActivity(activity);
    }

    /**
     * After a purchase step succeeded: back to the menu, closing the screens above it.
     */
    public static void navigateAfterSuccess(Activity activity) {
        Intent intent = new Intent(activity, MenuGlassActivity.class);
        // CLEAR_TOP closes the screens above a menu already in the task, and SINGLE_TOP hands the
        // intent to that menu instead of creating a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        // Finishes the caller too, so it is gone even when no menu was below it and a new one was
        // started.
        activity.finish();
    }

    /**
     * Starts the app again from its launcher screen in a fresh task, e.g. after a language change.
     */
    public static void restart(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // getLaunchIntentForPackage returns null when the package has no launcher entry; then
        // nothing happens.
        if (intent == null) {
            return;
        }
        // NEW_TASK with CLEAR_TASK finishes every screen of the old task before the launcher
        // screen starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
