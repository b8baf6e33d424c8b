package unnamed;

import java.util.NoSuchElementException;

@CollectionAnnotation
@KeepAnnotation
public abstract class IndexedIterator<E> extends ReadOnlyListIterator<E> {
    public final int size;

    /**
     * Index of the next element; next() and previous() only move it while it stays within 0..size.
     */
    public int position;

    public IndexedIterator(final int size) {
        this(size, 0);
    }

    /**
     * startIndex is checked against size before any field is set.
     */
    public IndexedIterator(final int size, int startIndex) {
        ArgumentChecks.checkPositionIndex(startIndex, size);

        this.size = size;
        this.position = startIndex;
    }

    @Override
    public final boolean hasNext() {
        return position < size;
    }

    @Override
    @ParametricNullable
    public final E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Post-increment returns the element at the old position, so next() followed by previous()
        // yields the same element.
        return getElement(position++);
    }

    @Override
    public final int nextIndex() {
        return position;
    }

    @Override
    public final boolean hasPrevious() {
        return position > 0;
    }

    @Override
    @ParametricNullable
    public final E previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Pre-decrement mirrors next(): the cursor sits between elements.
        return getElement(--position);
    }

    @Override
    public final int previousIndex() {
        // Gives -1 at the start, as ListIterator requires.
        return position - 1;
    }

    /**
     * Returns the element with the specified index. This method is called by
     * {@link #next()} and {@link #previous()} to retrieve an element.
     *
     * @param index The index of the element to be returned. The index can be
     *              presumed to be valid (greater than or equal to zero and less than <i>size</i>
     *              as passed to the constructor).
     * @return the element with the specified index.
     */
    @ParametricNullable
    public abstract E getElement(int index);
}
