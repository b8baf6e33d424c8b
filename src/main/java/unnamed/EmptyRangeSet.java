/*
 * Models a sorted set over a Domain that is always empty. Membership, size, iteration and indexOf
 * report nothing, while first, last and the range-iterator methods throw NoSuchElementException.
 * Every head, tail, subset and intersection operation returns this same instance. Java
 * serialization goes through writeReplace to a SerializedForm that keeps only the domain, and
 * readResolve builds a fresh empty set from it.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.Set;

@NonNullElementsByDefault
@KeepAnnotation(emulated = true)
public final class EmptyRangeSet<C extends Comparable> extends SortedSetBase<C> {

    public EmptyRangeSet(Domain<C> domain) {
        super(domain);
    }

    @Override
    public boolean contains(@Nullable Object element) {
        return false;
    }

    @Override
    public ReadOnlyIterator<C> iterator() {
        return IteratorSupport.emptyIterator();
    }

    @JvmOnly
    @Override
    public ReadOnlyIterator<C> descendingIterator() {
        return IteratorSupport.emptyIterator();
    }

    @JvmOnly
    @Override
    public boolean isPartialView() {
        return true;
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public C first() {
        throw new NoSuchElementException();
    }

    @Override
    public C last() {
        throw new NoSuchElementException();
    }

    @JvmOnly
    @Override
    public int indexOf(@Nullable Object target) {
        return -1;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public ImmutableSeq<C> asList() {
        return ImmutableSeq.of();
    }

    @Override
    public int hashCode() {
        // Zero is the hash of any empty Set, because a set's hash is the sum of its element
        // hashes.
        return 0;
    }

    @Override
    public String toString() {
        return "[]";
    }

    @Override
    public boolean equals(@Nullable Object object) {
        // Any empty Set is equal, whatever its class or ordering, which keeps equals symmetric
        // with other Set implementations.
        if (object instanceof Set) {
            Set<?> that = (Set<?>) object;
            return that.isEmpty();
        }
        return false;
    }

    @Override
    public boolean isHashCodeFast() {
        return false;
    }

    @JvmOnly
    @Override
    public SortedImmutableSet<C> reverse() {
        // The domain is not carried over; the result is an empty set ordered by reversed natural
        // order.
        return SortedImmutableSet.emptyOrderedBy(Order.natural().reverse());
    }

    @Override
    public ValueRange<C> firstIterator() {
        throw new NoSuchElementException();
    }

    @Override
    public ValueRange<C> subsetIteratorImpl(BoundKind lowerEndpoint, BoundKind upperEndpoint) {
        throw new NoSuchElementException();
    }

    @Override
    public SortedSetBase<C> headSetImpl(C toElement, boolean inclusive) {
        // Any range of an empty set is empty, so the arguments are neither checked nor used.
        return this;
    }

    @Override
    public SortedSetBase<C> subSetImpl(C fromElement, boolean fromInclusive, C toElement, boolean toInclusive) {
        return this;
    }

    @Override
    public SortedSetBase<C> tailSetImpl(C fromElement, boolean inclusive) {
        return this;
    }

    @Override
    public SortedSetBase<C> intersectImpl(SortedSetBase<C> other) {
        return this;
    }

    @JvmOnly
    public static final class SerializedForm<C extends Comparable> implements Serializable {
        public final Domain<C> domain;

        public SerializedForm(Domain<C> domain) {
            this.domain = domain;
        }

        private Object readResolve() {
            return new EmptyRangeSet<>(domain);
        }

        public static final long SERIAL_VERSION_ID = 0;
    }

    @Override
    @JvmOnly
    public Object writeReplace() {
        return new SerializedForm<>(domain);
    }
}
