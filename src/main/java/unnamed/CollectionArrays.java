/*
 * Both methods delegate to Kotlin's CollectionToArray helper, which copies the elements itself
 * rather than calling the collection's toArray.
 */
package unnamed;

import java.util.Collection;

import kotlin.jvm.internal.CollectionToArray;

/**
 * Array copies of a collection, for collections whose own toArray must not call back into them.
 */
public final class CollectionArrays {
    private CollectionArrays() {
    }

    public static Object[] copyToArray(Collection<?> collection) {
        return CollectionToArray.toArray(collection);
    }

    public static <T> T[] copyIntoArray(Collection<?> collection, T[] array) {
        // The cast is unchecked. As with Collection.toArray, the given array is filled when it is
        // large enough; otherwise a new array of its type is returned.
        return (T[]) CollectionToArray.toArray(collection, array);
    }
}
