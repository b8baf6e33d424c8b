/*
 * Single predicate: accept returns whether a given value passes.
 */
package unnamed;

public interface Filter<T>
{
    boolean accept(T value);
}
