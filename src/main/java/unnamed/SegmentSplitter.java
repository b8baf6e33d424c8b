/*
 * Pairs a matches test on an input with getSegments, which returns a non-null segment array.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract class SegmentSplitter<F> {

    public abstract boolean matches(F from);

    @NonNull
    public abstract Segment<SegmentContent>[] getSegments(F from);
}
