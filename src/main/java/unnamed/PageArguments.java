/*
 * A thin wrapper over a public HashMap. A later put replaces an earlier one, and a missing key
 * reads as null.
 */
package unnamed;

import java.util.HashMap;

/**
 * Arguments of a page to open, by key.
 */
public class PageArguments {
    public final HashMap<String, Object> values = new HashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }
}
