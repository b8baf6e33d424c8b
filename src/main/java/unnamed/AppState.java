/*
 * Wraps the private "app_state" preferences file. Each getter reads one key, with a default for a
 * fresh install, and each setter writes one key with apply. resetState removes the three keys that
 * steer the start screen.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the app remembers between starts to decide where a start lands: whether the welcome pages
 * were completed, the category and page shown last (and whether the full category was open), and
 * the id of the last news item read. Kept in SharedPreferences.
 */
public class AppState {
    private static final String PREFERENCES = "app_state";
    private static final String KEY_WELCOME_COMPLETED = "welcome_completed";
    private static final String KEY_LAST_CATEGORY = "last_category";
    private static final String KEY_LAST_PAGE = "last_page";
    private static final String KEY_OPEN_ON_CREATE = "open_on_create";
    private static final String KEY_LAST_NEWS_ID = "last_news_id";

    private final SharedPreferences preferences;

    public AppState(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean isWelcomeCompleted() {
        // false on a fresh install until markWelcomeShown is called.
        return preferences.getBoolean(KEY_WELCOME_COMPLETED, false);
    }

    public void markWelcomeShown() {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        preferences.edit().putBoolean(KEY_WELCOME_COMPLETED, true).apply();
    }

    /**
     * The CategoryType name of the category shown last, or "" when the menu was the last screen.
     */
    public String getLastCategory() {
        return preferences.getString(KEY_LAST_CATEGORY, "");
    }

    public void setLastCategory(String category) {
        preferences.edit().putString(KEY_LAST_CATEGORY, category).apply();
    }

    public int getLastPage() {
        // 0 when no page was saved, or after resetState.
        return preferences.getInt(KEY_LAST_PAGE, 0);
    }

    public void setLastPage(int page) {
        preferences.edit().putInt(KEY_LAST_PAGE, page).apply();
    }

    /**
     * True when the full category (not only its preview) was open last, so a start reopens it.
     */
    public boolean shouldOpenOnCreate() {
        // false by default and after resetState.
        return preferences.getBoolean(KEY_OPEN_ON_CREATE, false);
    }

    public void setOpenOnCreate(boolean openOnCreate) {
        preferences.edit().putBoolean(KEY_OPEN_ON_CREATE, openOnCreate).apply();
    }

    /**
     * The id of the last news item read, or "" when none was read yet.
     */
    public String getLastNewsId() {
        return preferences.getString(KEY_LAST_NEWS_ID, "");
    }

    public void recordNewsViewed(String newsId) {
        preferences.edit().putString(KEY_LAST_NEWS_ID, newsId).apply();
    }

    /**
     * Forgets the category and page to restore, so the next start shows the menu. The welcome
     * and news records stay.
     */
    public void resetState() {
        // One editor removes all three keys in a single apply, so the category, page and open flag
        // are never half reset.
        preferences.edit()
                .remove(KEY_LAST_CATEGORY)
                .remove(KEY_LAST_PAGE)
                .remove(KEY_OPEN_ON_CREATE)
                .apply();
    }
}
