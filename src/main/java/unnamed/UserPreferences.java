/*
 * Reads settings by key from the SharedPreferences file that ScreenState names. It only reads and
 * never writes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Raw access by key to the settings that {@link ScreenState} and {@link FuelCalculator} store.
 */
public class UserPreferences {
    private final SharedPreferences preferences;

    public UserPreferences(Context context) {
        this.preferences = context.getSharedPreferences(ScreenState.PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * As with SharedPreferences in general, a value stored under this key with another type makes
     * getFloat throw ClassCastException.
     */
    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    /**
     * Enums are stored by name; a missing or unknown name gives the default.
     */
    public <E extends Enum<E>> E getEnum(String key, E defaultValue) {
        String name = preferences.getString(key, null);
        if (name == null) {
            return defaultValue;
        }
        try {
            // getDeclaringClass picks the enum type even when a constant has its own body, so
            // defaultValue must not be null. With default UnitSystem.Metric, a stored "Customary"
            // gives Customary, while a stored "Imperial" throws inside valueOf and gives Metric.
            return Enum.valueOf(defaultValue.getDeclaringClass(), name);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }
}
