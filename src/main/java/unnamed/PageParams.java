/*
 * A string-keyed bag of boxed values. The typed putters box into the same map, and the typed
 * getters cast and unbox.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values handed to a page when it is attached (see PageFragment.attachPresenterWithParams).
 * A typed getter on a key that holds no value of that type throws.
 */
public class PageParams {
    public final Map<String, Object> values = new HashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    /**
     * Returns null when the key was never put.
     */
    public Object get(String key) {
        return values.get(key);
    }

    public boolean getBoolean(String key) {
        // A missing key gives null, and unboxing it throws NullPointerException. A value of
        // another type throws ClassCastException.
        return (Boolean) values.get(key);
    }

    public int getInt(String key) {
        return (Integer) values.get(key);
    }

    public String getString(String key) {
        // Unlike the boolean and int getters, a missing key here returns null rather than
        // throwing.
        return (String) values.get(key);
    }
}
