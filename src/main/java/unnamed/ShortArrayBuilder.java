/*
 * Fixed-capacity builder that appends shorts into one array and, through the base class, merges
 * them into a new array sized by getTotalSize.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ShortArrayBuilder extends SizedArrayBuffer<short[]> {

    @NonNull public final short[] data;

    public ShortArrayBuilder(final int max) {
        super(max);
        this.data = new short[max];
    }

    /**
     * Appends a [Short] to the [ShortArrayBuilder].
     */
    public final void appendShort(short value) {
        short[] data = this.data;
        // Writes at the current position and then advances it by one, so capacity is bounded by
        // max.
        int position = getPosition();
        setPosition(position + 1);
        data[position] = value;
    }

    @Override
    public int measure(@NonNull  short[] elements) {
        // Reports an array's element count to the base class.
        return elements.length;
    }

    /**
     * Returns a [ShortArray] from the provided [ShortArrayBuilder].
     */
    @NonNull
    public final short[] toShortArray() {
        return super.merge(this.data, new short[super.getTotalSize()]);
    }
}
