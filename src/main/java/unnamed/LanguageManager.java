/*
 * Keeps the chosen code in a private preferences file and applies it to the application's
 * resources and the default locale. The constructor applies the stored choice at once, and
 * setLanguage stores, applies and reports.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.renrovel.glass.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The UI language: the device's own ("Auto") or one the app has texts for. The choice is kept in
 * SharedPreferences and applied to the app's resources and default locale; screens built before
 * a change keep their texts until the app restarts.
 */
public class LanguageManager {
    private static final String PREFERENCES = "language";
    private static final String KEY_LANGUAGE = "language_code";

    private final Context context;
    private final SharedPreferences preferences;
    /**
     * Captured when the manager is built, before apply changes the default, so Auto can return to
     * the device language later.
     */
    private final Locale deviceLocale = Locale.getDefault();
    private final List<Language> languages = Arrays.asList(
            new Language("", R.string.language_auto),
            new Language("en", R.string.language_english));

    public LanguageManager(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        apply(getCurrent());
    }

    public List<Language> getLanguages() {
        return languages;
    }

    /**
     * A missing or unknown stored code falls back to the first entry, Auto.
     */
    public Language getCurrent() {
        String code = preferences.getString(KEY_LANGUAGE, "");
        for (Language language : languages) {
            if (language.getCode().equals(code)) {
                return language;
            }
        }
        return languages.get(0);
    }

    /**
     * Chooses a language. Returns true when it differs from the one in use, so the app has to
     * restart to show it everywhere.
     */
    public boolean setLanguage(Language language) {
        // Computed before the new code is stored, because getCurrent reads the stored value.
        boolean changed = !language.equals(getCurrent());
        // apply writes to disk later, but the in-memory preferences hold the new code at once for
        // the next getCurrent.
        preferences.edit().putString(KEY_LANGUAGE, language.getCode()).apply();
        apply(language);
        return changed;
    }

    private void apply(Language language) {
        Locale locale = language.toLocale(deviceLocale);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Works on a copy of the configuration, sets the locale on it, then pushes it back to the
        // application resources.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
