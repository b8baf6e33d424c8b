/*
 * Turns each screen, page, promo, purchase and category event into one line of text and writes it
 * to the debug log under a single tag. Every public method builds its own message and passes it to
 * the private log method, so a change of tag or output there applies to all events. No state is
 * kept between calls, and the order of calls does not matter.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the analytics service of the activity stack's screens: each event is written to
 * the log and goes nowhere else.
 */
public class ScreenAnalytics {
    private static final String TAG = "Analytics";

    private void log(String event) {
        Log.d(TAG, event);
    }

    public void logHudMode(boolean hudMode) {
        log("hud mode " + (hudMode ? "on" : "off"));
    }

    /**
     * The user id, page and action are joined by plain string concatenation, so a null shows up as
     * the text "null" and does not throw.
     */
    public void logPageOpen(String userId, String page, String action) {
        log("page " + page + " " + action + " (user " + userId + ")");
    }

    public void logPageOpenDelayed(String userId, String page, String action) {
        log("page " + page + " " + action + ", delayed (user " + userId + ")");
    }

    public void logPageLeave(String page) {
        log("page " + page + " left");
    }

    public void logPageExit(String page) {
        log("page " + page + " exit");
    }

    public void trackScreen(String screen) {
        log("screen " + screen);
    }

    public void logScreenShown() {
        log("premium screen shown");
    }

    public void logScreenOpened() {
        log("screen opened");
    }

    public void logPromoOpened() {
        log("promo opened");
    }

    public void logPromoActivationRequested() {
        log("promo activation requested");
    }

    public void logPromoActivated() {
        log("promo activated");
    }

    public void logRestoreRequested() {
        log("restore requested");
    }

    public void logPurchaseStarted() {
        log("purchase started");
    }

    public void logCategoryPreview(String category) {
        log("category " + category + " preview");
    }

    public void logAppAction(String category, String app, String action) {
        log("category " + category + " app " + app + " " + action);
    }

    /**
     * Reads the SKU from the product and the simple class name from the activity, so neither
     * argument may be null. For example, SKU "x" bought from a GlassMainActivity logs "purchase x
     * from GlassMainActivity".
     */
    public void logPurchase(Activity activity, ProductInfo product) {
        log("purchase " + product.getSku() + " from " + activity.getClass().getSimpleName());
    }
}
