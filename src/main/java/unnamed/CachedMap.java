/*
 * Wraps a map and keeps a one-entry cache of the entry most recently handed out by key-set
 * iteration. Lookups check that entry first and fall back to the wrapped map. Writes and removals
 * go straight to the map and drop the cache, so a stale value is never served after a change made
 * through this class.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@GraphAnnotation
public class CachedMap<K_ext, V_ext> {
    public final Map<K_ext, V_ext> map;
    /**
     * Set only while iterating keySet() and cleared by put, remove and clearAll; volatile so a
     * read on another thread sees the latest assignment.
     */
    @Nullable
    public transient volatile Map.Entry<K_ext, V_ext> lastEntry;

    public void clearLastEntry() {
        this.lastEntry = null;
    }

    public final void clearAll() {
        clearLastEntry();
        this.map.clear();
    }

    @Nullable
    public V_ext get(Object key) {
        NullGuard.check(key);
        // A cache miss, or a cached entry whose value is null, both fall through to the map.
        V_ext cached = getCachedValue(key);
        return cached != null ? cached : getFromMap(key);
    }

    @Nullable
    public V_ext getCachedValue(@Nullable Object key) {
        Map.Entry<K_ext, V_ext> entry = lastEntry;
        // The key is compared by reference, so an equal but distinct key object misses the cache
        // even when it names the same entry.
        return (entry != null && entry.getKey() == key) ? (V_ext) entry.getValue() : null;
    }

    @Nullable
    public final V_ext getFromMap(Object key) {
        NullGuard.check(key);
        return map.get(key);
    }

    @IgnorableResult
    @Nullable
    public final V_ext put(K_ext key, V_ext value) {
        NullGuard.check(key);
        NullGuard.check(value);
        // Cleared before the write so get cannot return the old value for this key from the cache.
        clearLastEntry();
        return map.put(key, value);
    }

    @IgnorableResult
    @Nullable
    public final V_ext remove(Object key) {
        NullGuard.check(key);
        clearLastEntry();
        return map.remove(key);
    }

    public CachedMap(Map<K_ext, V_ext> map) {
        this.map = NullGuard.check(map);
    }

    public final boolean containsKey(@Nullable Object key) {
        // A cache hit with a non-null value answers true without touching the map; otherwise the
        // map decides.
        return getCachedValue(key) != null || map.containsKey(key);
    }

    public final Set<K_ext> keySet() {
        return new AbstractSet<K_ext>() {
            @Override
            public ReadOnlyIterator<K_ext> iterator() {
                final Iterator<Map.Entry<K_ext, V_ext>> entries = CachedMap.this.map.entrySet().iterator();
                return new ReadOnlyIterator<K_ext>() {
                    @Override
                    public K_ext next() {
                        Map.Entry<K_ext, V_ext> next = (Map.Entry) entries.next();
                        // Each entry the iterator returns becomes the cache, so a get(key) right
                        // after next() hits it without a map lookup.
                        CachedMap.this.lastEntry = next;
                        return (K_ext) next.getKey();
                    }

                    @Override
                    public boolean hasNext() {
                        return entries.hasNext();
                    }
                };
            }

            @Override
            public int size() {
                return CachedMap.this.map.size();
            }

            @Override
            public boolean contains(@Nullable Object obj) {
                return CachedMap.this.containsKey(obj);
            }
        };
    }
}
