/*
 * Abstract read-only Collection over an array held in native code; subclasses supply the size,
 * element access and native pointer. contains, containsAll, indexOf and iteration use an ArrayList
 * cache that load fills on first use and never rebuilds, so it holds the native contents as they
 * were then. size, isEmpty and get ask the native side on every call. Every mutating method
 * throws.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.function.Predicate;
import kotlin.jvm.internal.Intrinsics;

import unnamed.CollectionArrays;
import unnamed.CollectionMarker;

public abstract class AndroidArray<T extends Object>
implements Collection<T>,
CollectionMarker {
    /**
     * Cache of the non-null native elements; null until first loaded.
     */
    @Nullable
    private ArrayList<T> array;

    private final void load() {
        ArrayList<T> localArray = new ArrayList<T>();
        int localSize = this.getSizeOnSwift();
        for (int i = 0; i < localSize; ++i) {
            T obj = this.getOnSwift(i);
            // Null elements are dropped, so cache positions can differ from native ones. With a
            // native size of 3 and index 1 null, the cache holds two elements: size() still
            // returns 3, iteration yields 2, and indexOf of the native element at index 2 returns
            // 1.
            if (obj == null) continue;
            localArray.add(obj);
        }
        this.array = localArray;
    }

    @Override
    public boolean contains(Object element) {
        ArrayList<T> a;
        if (this.array == null) {
            this.load();
        }
        return (a = this.array) != null ? a.contains(element) : false;
    }

    @Override
    public boolean containsAll(@NonNull Collection<? extends Object> elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        ArrayList<T> a;
        if (this.array == null) {
            this.load();
        }
        return (a = this.array) != null ? a.containsAll(elements) : false;
    }

    /**
     * Returns a position in the cache, not a native index, or -1 when the element is absent.
     */
    public final int indexOf(T element) {
        if (this.array == null) {
            this.load();
        }
        ArrayList<T> a = this.array;
        if (a != null) {
            Intrinsics.checkNotNull(a);
            return a.indexOf(element);
        }
        return -1;
    }

    @Override
    public boolean isEmpty() {
        // Uses the native count, so it is false even when every element is null and iteration
        // yields nothing.
        return this.getSizeOnSwift() == 0;
    }

    @Override
    @NonNull
    public Iterator<T> iterator() {
        // Iteration walks the cache only, so it skips null elements and ignores native changes
        // made after the first load.
        if (this.array == null) {
            this.load();
        }
        ArrayList<T> a = this.array;
        Intrinsics.checkNotNull(a);
        Iterator<T> it = a.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "array!!.iterator()");
        return it;
    }

    public int getSize() {
        return this.getSizeOnSwift();
    }

    @Override
    public final int size() {
        return this.getSize();
    }


    /**
     * Java.Util.Collection
     */

    @Override
    public boolean add(T element) {
        // Every mutating Collection method throws this same exception.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean addAll(Collection<? extends T> elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean remove(Object o) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean removeAll(Collection<? extends Object> elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean removeIf(Predicate<? super T> filter) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean retainAll(Collection<? extends Object> elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object[] toArray() {
        return CollectionArrays.copyToArray(this);
    }

    @Override
    public <T> T[] toArray(T[] tArray) {
        Intrinsics.checkNotNullParameter(tArray, "array");
        return (T[]) CollectionArrays.copyIntoArray(this, tArray);
    }

    /**
     * Api
     */

    @Nullable
    public final T get(int index) {
        // Reads straight from native code and bypasses the cache, so index is a native index and
        // the result may be null.
        return this.getOnSwift(index);
    }

    @Override
    @NonNull
    public String toString() {
        // Joins the live native element count with AndroidCore's description of the native
        // pointer.
        StringBuilder stringBuilder = new StringBuilder().append("Array with ").append(this.getSizeOnSwift()).append(" objects, ");
        AndroidCore.Companion companion = AndroidCore.Companion;
        long l = this.getNativePointer();
        String string = companion.descriptionOfObject(l);
        return stringBuilder.append(string).toString();
    }

    /**
     * Implemented by subclasses
     */

    public abstract int getSizeOnSwift();

    @Nullable
    public abstract T getOnSwift(int index);

    public abstract long getNativePointer();

    public abstract void setNativePointer(long nativePointer);
}
