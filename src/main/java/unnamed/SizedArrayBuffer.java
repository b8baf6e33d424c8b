/*
 * Holds up to capacity array-like elements in fixed slots, where measure gives an element's
 * length. merge expands a values array by replacing each filled slot index with that element's
 * contents and keeping values at the empty indices. getTotalSize gives the matching output length.
 * Example: capacity 3, slots [null, X of length 2, null], values [a,b,c] gives a,X0,X1,c, length
 * 1+2+1 = 4.
 */
package unnamed;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public abstract class SizedArrayBuffer<T> {
    @NonNull
    public final T[] buffer;
    public final int capacity;
    public int size;

    public abstract int measure(@NonNull T t);

    public SizedArrayBuffer(int capacity) {
        this.capacity = capacity;
        this.buffer = (T[]) new Object[capacity];
    }

    public final int getSize() {
        return this.size;
    }

    public final void setSize(int i) {
        this.size = i;
    }

    public final int getTotalSize() {
        int result = 0;
        // Walks the slot indices from 0 to capacity - 1; an empty slot counts as 1 because merge
        // copies one value for it.
        AbstractIntIterator indices = new IndexRange(0, this.capacity - 1).iterator();
        while (indices.hasNext()) {
            int index = indices.nextInt();
            T element = this.buffer[index];
            result += element != null ? measure(element) : 1;
        }
        return result;
    }

    public final void add(@NonNull T spreadArgument) {
        Intrinsics.checkNotNullParameter(spreadArgument, "spreadArgument");
        T[] tArr = this.buffer;
        // Fills slots in order from size; at most capacity adds fit, and a further one writes past
        // the array.
        int i = this.size;
        this.size = i + 1;
        tArr[i] = spreadArgument;
    }

    @NonNull
    public final T merge(@NonNull T values, @NonNull T result) {
        Intrinsics.checkNotNullParameter(values, "values");
        Intrinsics.checkNotNullParameter(result, "result");
        int start = 0;
        int end = 0;
        AbstractIntIterator indices = new IndexRange(0, this.capacity - 1).iterator();
        while (indices.hasNext()) {
            int i = indices.nextInt();
            T elment = this.buffer[i];
            if (elment != null) {
                // Copies the values that lie between the previous filled slot and this one,
                // keeping their positions in order.
                if (start < i) {
                    int count = i - start;
                    System.arraycopy(values, start, result, end, count);
                    end += count;
                }
                int size2 = measure(elment);
                System.arraycopy(elment, 0, result, end, size2);
                end += size2;
                // The value at index i is skipped because the element's contents took its place.
                start = i + 1;
            }
        }
        // Copies the trailing values after the last filled slot; values is read up to index
        // capacity - 1.
        if (start < this.capacity) {
            System.arraycopy(values, start, result, end, this.capacity - start);
        }
        return result;
    }
}
