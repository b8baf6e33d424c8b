/*
 * Specializes the map-backed multimap so that each key's values are held in a Set. Subclasses
 * supply the empty set from createCollection(), and the overrides here wrap, view and return those
 * sets. The narrowed return types of get, removeAll, replaceValues and entries come only from
 * casting what the superclass returns, so they depend on every per-key collection being created as
 * a Set.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

@NonNullElementsByDefault
@KeepAnnotation
public abstract class AbstractSetValuedMultimap<K, V> extends AbstractMultimap<K, V> implements SetMultimap<K, V> {
    public static final long SERIAL_VERSION_ID = 7431625294878419160L;

    public AbstractSetValuedMultimap(Map<K, Collection<V>> map) {
        super(map);
    }

    @Override
    public abstract Set<V> createCollection();

    @Override
    public <E> Collection<E> wrapCollection(Collection<E> collection) {
        // The cast means any collection passed here must already be a Set, or a ClassCastException
        // is thrown.
        return Collections.unmodifiableSet((Set<E>) collection);
    }

    @Override
    public Set<V> createUnmodifiableEmpty() {
        return Collections.emptySet();
    }

    @Override
    public Collection<V> createCollection(@GenericNullness K key, Collection<V> collection) {
        // The key's backing collection is cast to Set, so it must have come from
        // createCollection().
        return new AbstractMultimap.WrappedSet(key, (Set<V>) collection);
    }

    @Override
    @IgnorableResult
    public Set<V> removeAll(@Nullable Object key) {
        // Only the static type narrows here; the result is whatever the superclass removed, cast
        // to Set.
        return (Set<V>) super.removeAll(key);
    }

    @Override
    @IgnorableResult
    public Set<V> replaceValues(@GenericNullness K key, Iterable<? extends V> values) {
        return (Set<V>) super.replaceValues(key, values);
    }

    @Override
    @IgnorableResult
    public boolean put(@GenericNullness K key, @GenericNullness V value) {
        return super.put(key, value);
    }

    @Override
    public Set<V> get(@GenericNullness K key) {
        return (Set<V>) super.get(key);
    }

    @Override
    public Set<Map.Entry<K, V>> entries() {
        return (Set<Map.Entry<K, V>>) super.entries();
    }

    @Override
    public Map<K, Collection<V>> asMap() {
        return super.asMap();
    }

    @Override
    public boolean equals(@Nullable Object object) {
        return super.equals(object);
    }
}
