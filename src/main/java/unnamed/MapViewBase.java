/*
 * Exposes a key/value store that subclasses address by index as `Set` and `Collection` views of
 * its keys, values and entries. Every view reads through `getValueAt(index, column)`, with column
 * 0 for keys and 1 for values, and changes data through `removeAt`, `setValueAt`, `putEntry` and
 * `clear2`. The three views are created on first request and cached in public fields, so repeated
 * getter calls return the same object. The iterators and bulk removers step back one index after
 * each `removeAt`, which suits storage where later entries move down one place on removal. The
 * static helpers carry out the key-set bulk operations against the `Map` from `getMap()`.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public abstract class MapViewBase<K, V> {
    /**
     * Filled by `getKeySet()` on first use and reused afterwards; null until then.
     */
    @Nullable
    public MapViewBase<K, V>.KeySetView keySetView = null;
    /**
     * Filled by `getValues()` on first use and reused afterwards; null until then.
     */
    @Nullable
    public MapViewBase<K, V>.ValuesView valuesView = null;
    /**
     * Filled by `getEntrySet()` on first use and reused afterwards; null until then.
     */
    @Nullable
    public MapViewBase<K, V>.EntrySetView entrySetView = null;

    /**
     * The value column as a plain `Collection`, so duplicate values are kept and counted. It does
     * not override `equals` or `hashCode`, so comparison is by identity.
     */
    public final class ValuesView implements Collection<V> {
        /**
         * Stops at the first element that `contains` rejects and returns false; if the argument
         * collection is exhausted first it returns true, so an empty argument always gives true.
         */
        public final boolean containsAll(final Collection<?> collection) {
            Iterator<?> iterator = collection.iterator();

            Object element;

            do {
                if (!iterator.hasNext()) {
                    return true;
                }

                element = iterator.next();
            } while (this.contains(element));

            return false;
        }

        /**
         * Removes only the entry at the single index that `indexOfValue` reports, so other entries
         * holding an equal value stay.
         */
        public final boolean remove(final Object o) {
            int index = indexOfValue(o);
            if (index >= 0) {
                MapViewBase.this.removeAt(index);
                return true;
            } else {
                return false;
            }
        }

        /**
         * For example, with values [a, b, a] and argument {a}: i=0 matches and is removed, and i
         * and size drop to -1 and 2. The loop then reads b at 0 and a at 1, which is removed,
         * leaving size 1, and it returns true.
         */
        public final boolean removeAll(Collection<?> collection) {
            int size = MapViewBase.this.size2();

            boolean changed = false;

            for (int i = 0; i < size; ++i) {
                if (collection.contains(MapViewBase.this.getValueAt(i, 1))) {
                    MapViewBase.this.removeAt(i);
                    // Re-examine this index, since the entry that followed now sits here; `size`
                    // shrinks so the loop never reads past the end.
                    --i;
                    --size;
                    changed = true;
                }
            }

            return changed;
        }

        /**
         * The inverse of `removeAll`: drops each entry whose value the argument lacks, so an empty
         * argument removes every entry and returns true if any existed.
         */
        public final boolean retainAll(Collection<?> collection) {
            int size = MapViewBase.this.size2();

            boolean changed = false;

            for (int i = 0; i < size; ++i) {
                if (!collection.contains(MapViewBase.this.getValueAt(i, 1))) {
                    MapViewBase.this.removeAt(i);
                    --i;
                    --size;
                    changed = true;
                }
            }

            return changed;
        }

        public final Object[] toArray() {
            return MapViewBase.this.toObjectArray(1);
        }

        public final <T> T[] toArray(T[] array) {
            return MapViewBase.this.toTypedArray(array, 1);
        }

        /**
         * A value cannot be stored without a key, so both add methods throw.
         */
        public final boolean add(V value) {
            throw new UnsupportedOperationException();
        }

        public final boolean addAll(Collection<? extends V> collection) {
            throw new UnsupportedOperationException();
        }

        public final void clear() {
            MapViewBase.this.clear2();
        }

        public final boolean contains(Object value) {
            return MapViewBase.this.indexOfValue(value) >= 0;
        }

        public final boolean isEmpty() {
            return MapViewBase.this.size2() == 0;
        }

        public final Iterator<V> iterator() {
            // Column 1 selects the value of each entry.
            return new ColumnIterator<>(1);
        }

        public final int size() {
            return MapViewBase.this.size2();
        }
    }

    /**
     * Walks one column of the store by index, from 0 up to the entry count taken at construction.
     */
    public final class ColumnIterator<T> implements Iterator<T> {
        public final int column;
        /**
         * Snapshot of `size2()`; only decremented by this iterator's own `remove`, so entries
         * added meanwhile are not visited.
         */
        public int size;
        /**
         * Index of the next element `next` will return.
         */
        public int cursor;
        /**
         * True only between a `next` and the following `remove`, which blocks a second removal of
         * the same element.
         */
        public boolean canRemove = false;

        public ColumnIterator(int column) {
            this.column = column;
            this.size = MapViewBase.this.size2();
        }

        public final boolean hasNext() {
            return this.cursor < this.size;
        }

        public final T next() {
            if (!this.hasNext()) {
                throw new NoSuchElementException();
            } else {
                Object value = MapViewBase.this.getValueAt(this.cursor, this.column);
                ++this.cursor;
                this.canRemove = true;
                return (T) value;
            }
        }

        public final void remove() {
            if (!this.canRemove) {
                throw new IllegalStateException();
            } else {
                // Step back to the element just returned, so after removal the following element,
                // now at this index, is returned next.
                int index = --this.cursor;
                --this.size;
                this.canRemove = false;
                MapViewBase.this.removeAt(index);
            }
        }
    }

    /**
     * The key column seen as a `Set`; keys are taken to be distinct, so no deduplication is done.
     */
    public final class KeySetView implements Set<K> {
        /**
         * Sums key hash codes from the last index down to 0, counting null as 0, which gives the
         * hash the `Set` contract requires.
         */
        public final int hashCode() {
            int index = MapViewBase.this.size2() - 1;

            int result;
            Object key;
            for (result = 0; index >= 0; result += key == null ? 0 : key.hashCode()) {
                key = MapViewBase.this.getValueAt(index, 0);
                --index;
            }

            return result;
        }

        public final boolean remove(Object key) {
            int index = MapViewBase.this.indexOfKey(key);
            if (index >= 0) {
                MapViewBase.this.removeAt(index);
                return true;
            } else {
                return false;
            }
        }

        public final Object[] toArray() {
            return MapViewBase.this.toObjectArray(0);
        }

        public final <T> T[] toArray(T[] array) {
            return MapViewBase.this.toTypedArray(array, 0);
        }

        public final boolean add(K key) {
            throw new UnsupportedOperationException();
        }

        public final boolean addAll(Collection<? extends K> collection) {
            throw new UnsupportedOperationException();
        }

        public final void clear() {
            MapViewBase.this.clear2();
        }

        public final boolean contains(Object key) {
            return MapViewBase.this.indexOfKey(key) >= 0;
        }

        /**
         * The bulk queries and removals go through the `Map` from `getMap()` rather than the index
         * accessors.
         */
        public final boolean containsAll(Collection<?> collection) {
            return MapViewBase.containsAllKeys(MapViewBase.this.getMap(), collection);
        }

        public final boolean equals(Object other) {
            return MapViewBase.setEquals(this, other);
        }

        public final boolean isEmpty() {
            return MapViewBase.this.size2() == 0;
        }

        public final Iterator<K> iterator() {
            // Column 0 selects the key of each entry.
            return new ColumnIterator<>(0);
        }

        public final boolean removeAll(Collection<?> collection) {
            return MapViewBase.removeAllKeys(MapViewBase.this.getMap(), collection);
        }

        public final boolean retainAll(Collection<?> collection) {
            return MapViewBase.retainAllKeys(MapViewBase.this.getMap(), collection);
        }

        public final int size() {
            return MapViewBase.this.size2();
        }
    }

    /**
     * Serves as both the iterator and the `Map.Entry` it returns: `next` returns this same object
     * moved to the next index, so an entry is only usable until the iterator advances or removes.
     */
    public final class EntryIterator implements Iterator<Map.Entry<K, V>>, Map.Entry<K, V> {
        /**
         * Last index to visit, fixed from the size at creation; for two entries it is 1.
         */
        public int endIndex = MapViewBase.this.size2() - 1;
        /**
         * Index of the current entry; -1 before the first `next`.
         */
        public int index = -1;
        /**
         * True after `next` and false after `remove`; every entry accessor throws while it is
         * false.
         */
        public boolean entryValid = false;

        public final boolean equals(Object other) {
            if (!this.entryValid) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            } else if (!(other instanceof Map.Entry)) {
                return false;
            } else {
                Map.Entry entry = (Map.Entry) other;
                // Matches only another entry whose key and value both equal those at the current
                // index.
                return ObjectUtils.areEqual(entry.getKey(), MapViewBase.this.getValueAt(this.index, 0)) && ObjectUtils.areEqual(entry.getValue(), MapViewBase.this.getValueAt(this.index, 1));
            }
        }

        public final K getKey() {
            if (!this.entryValid) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            } else {
                return (K) MapViewBase.this.getValueAt(this.index, 0);
            }
        }

        public final V getValue() {
            if (!this.entryValid) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            } else {
                return (V) MapViewBase.this.getValueAt(this.index, 1);
            }
        }

        public final int hashCode() {
            if (!this.entryValid) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            } else {
                Object key = MapViewBase.this.getValueAt(this.index, 0);
                Object value = MapViewBase.this.getValueAt(this.index, 1);
                // XOR of key and value hashes with null as 0, the formula `Map.Entry` specifies.
                return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
            }
        }

        public final boolean hasNext() {
            // For two entries, `index` goes from -1 to 0 and then 1, after which 1 < 1 fails.
            return this.index < this.endIndex;
        }

        @Override
        public Map.Entry<K, V> next() {
            if (!this.hasNext()) {
                throw new NoSuchElementException();
            } else {
                ++this.index;
                this.entryValid = true;
                return this;
            }
        }

        public final void remove() {
            if (!this.entryValid) {
                throw new IllegalStateException();
            } else {
                // After removal, `index` steps back so the next `++index` lands on the entry that
                // moved into this slot, and `endIndex` drops because one fewer entry remains.
                MapViewBase.this.removeAt(this.index);
                --this.index;
                --this.endIndex;
                this.entryValid = false;
            }
        }

        public final V setValue(V value) {
            if (!this.entryValid) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            } else {
                // Writes the value column at the current index; what `setValueAt` returns is
                // passed straight back to the caller.
                return (V) MapViewBase.this.setValueAt(this.index, value);
            }
        }

        @Override
        public String toString() {
            return getKey() + "=" + getValue();
        }
    }

    /**
     * Entries seen as a `Set` of `Map.Entry`; iteration hands out the shared `EntryIterator`
     * object rather than separate entry objects.
     */
    public final class EntrySetView implements Set<Map.Entry<K, V>> {
        public final boolean add(Map.Entry<K, V> entry) {
            throw new UnsupportedOperationException();
        }

        /**
         * Adds each entry through `putEntry` but reports a change only if the entry count changed,
         * so replacing values of existing keys returns false.
         */
        public final boolean addAll(Collection<? extends Map.Entry<K, V>> collection) {
            int oldSize = MapViewBase.this.size2();
            Iterator<? extends Map.Entry<K, V>> iterator = collection.iterator();

            while (iterator.hasNext()) {
                Map.Entry<K, V> entry = iterator.next();
                MapViewBase.this.putEntry(entry.getKey(), entry.getValue());
            }

            return oldSize != MapViewBase.this.size2();

        }

        public final void clear() {
            MapViewBase.this.clear2();
        }

        /**
         * Finds the entry's key first, then compares the stored value with `ObjectUtils.areEqual`;
         * objects that are not a `Map.Entry` and absent keys give false.
         */
        public final boolean contains(Object arg) {
            if (!(arg instanceof Map.Entry)) {
                return false;
            } else {
                Map.Entry entry = (Map.Entry) arg;
                int index = MapViewBase.this.indexOfKey(entry.getKey());
                return index < 0 ? false : ObjectUtils.areEqual(MapViewBase.this.getValueAt(index, 1), entry.getValue());
            }
        }

        public final boolean containsAll(Collection<?> arg) {
            for (Object entry : arg) {
                if (!this.contains(entry)) {
                    return false;
                }
            }
            return true;
        }

        public final boolean equals(Object arg) {
            return MapViewBase.setEquals(this, arg);
        }

        public final int hashCode() {
            // Sums key hash XOR value hash over all entries, matching the hash of a `Set` of such
            // entries.
            int index = MapViewBase.this.size2() - 1;

            int result;
            Object key;
            Object value;
            for (result = 0; index >= 0; result += (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode())) {
                key = MapViewBase.this.getValueAt(index, 0);
                value = MapViewBase.this.getValueAt(index, 1);
                --index;
            }

            return result;
        }

        public final boolean isEmpty() {
            return MapViewBase.this.size2() == 0;
        }

        public Iterator<Map.Entry<K, V>> iterator() {
            return new EntryIterator();
        }

        /**
         * Entries can only be removed here through the iterator or `clear`; the remaining mutators
         * and both `toArray` forms throw.
         */
        public final boolean remove(Object o) {
            throw new UnsupportedOperationException();
        }

        public final boolean removeAll(Collection<?> collection) {
            throw new UnsupportedOperationException();
        }

        public final boolean retainAll(Collection<?> collection) {
            throw new UnsupportedOperationException();
        }

        public final int size() {
            return MapViewBase.this.size2();
        }

        public final Object[] toArray() {
            throw new UnsupportedOperationException();
        }

        public final <T> T[] toArray(T[] array) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Removes all entries.
     */
    public abstract void clear2();

    /**
     * The `Map` the key-set bulk operations act on.
     */
    public abstract Map<K, V> getMap();

    /**
     * Number of entries; valid indices run from 0 to this minus one.
     */
    public abstract int size2();

    /**
     * Reads column 0 (key) or column 1 (value) of the entry at `index`.
     */
    public abstract Object getValueAt(int index, int column);

    /**
     * Replaces the value at `index`; the result is what `Map.Entry.setValue` returns to callers.
     */
    public abstract V setValueAt(int index, V value);

    /**
     * Index of the entry with this key; callers treat any negative result as absent.
     */
    public abstract int indexOfKey(Object key);

    /**
     * Index of an entry with this value; callers treat any negative result as absent.
     */
    public abstract int indexOfValue(Object value);

    /**
     * Stores the pair; `EntrySetView.addAll` relies on the size changing only when a new key is
     * added.
     */
    public abstract void putEntry(K key, V value);

    /**
     * Deletes the entry at `index`; the views assume later entries then shift down by one.
     */
    public abstract void removeAt(int index);

    /**
     * Returns false at the first key missing from the map; an empty key collection gives true.
     */
    public static <K, V> boolean containsAllKeys(Map<K, V> map, Collection<?> keys) {
        for (Object key : keys)
            if (!map.containsKey(key))
                return false;

        return true;
    }

    /**
     * Equal when the other object is a `Set` of the same size that `set` fully contains. A
     * `NullPointerException` or `ClassCastException` from `containsAll` counts as not equal
     * instead of escaping.
     */
    public static <T> boolean setEquals(Set<T> set, Object obj) {
        if (set == obj)
            return true;
        if (obj instanceof Set) {
            Set<?> otherSet = (Set<?>) obj;
            try {
                return set.size() == otherSet.size() && set.containsAll(otherSet);
            } catch (NullPointerException unused) {
                return false;
            } catch (ClassCastException unused2) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Removes each listed key and reports a change by comparing sizes; keys not in the map have no
     * effect.
     */
    public static <K, V> boolean removeAllKeys(Map<K, V> map, Collection<?> keys) {
        int oldSize = map.size();
        for (Object key : keys) {
            map.remove(key);
        }
        return oldSize != map.size();
    }

    /**
     * Removes keys through the map's own key-set iterator, so the map is changed while it is being
     * traversed.
     */
    public static <K, V> boolean retainAllKeys(Map<K, V> map, Collection<?> keys) {
        int oldSize = map.size();
        Iterator<K> keyIterator = map.keySet().iterator();
        while (keyIterator.hasNext()) {
            if (!keys.contains(keyIterator.next())) {
                keyIterator.remove();
            }
        }
        return oldSize != map.size();
    }

    /**
     * Each getter creates its view once and caches it in the matching field.
     */
    public Set<Map.Entry<K, V>> getEntrySet() {
        if (entrySetView == null) {
            entrySetView = new EntrySetView();
        }
        return entrySetView;
    }

    public Set<K> getKeySet() {
        if (keySetView == null) {
            keySetView = new KeySetView();
        }
        return keySetView;
    }

    public Collection<V> getValues() {
        if (valuesView == null) {
            valuesView = new ValuesView();
        }
        return valuesView;
    }

    /**
     * Copies one column, 0 for keys and 1 for values, into a new array sized to the current entry
     * count.
     */
    public Object[] toObjectArray(int column) {
        int size = size2();
        Object[] result = new Object[size];
        for (int i = 0; i < size; i++)
            result[i] = getValueAt(i, column);
        return result;
    }

    /**
     * Follows the `Collection.toArray(T[])` convention for the chosen column.
     */
    public <T> T[] toTypedArray(T[] array, int column) {
        int size = size2();
        if (array.length < size) {
            // Too small: allocate a new array of the same component type, sized exactly to the
            // entry count.
            array = (T[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i++)
            array[i] = (T) getValueAt(i, column);

        // With room to spare, a null goes right after the last element: a length-5 array holding 3
        // entries gets null at index 3 and index 4 is left untouched.
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }
}
