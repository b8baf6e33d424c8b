/*
 * Holds a single factory for fresh ArrayList instances; the private constructor prevents
 * instantiation.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * A new, empty and mutable list.
     */
    public static <T> List<T> newList() {
        return new ArrayList<>();
    }
}
