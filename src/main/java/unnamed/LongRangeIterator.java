/*
 * Yields longs from start to end inclusive, moving by step. The range is empty when start already
 * lies past end in the direction of the step.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class LongRangeIterator extends LongIterator {

    public final long step;

    public final long end;

    public boolean hasNextFlag;

    public long next;

    public LongRangeIterator(long start, long end, long step) {
        this.step = step;
        this.end = end;
        // The sign of step selects the direction test, and a step of 0 uses the descending test.
        if (step > 0 ? start <= end : start >= end) {
            hasNextFlag = true;
            next = start;
        } else {
            hasNextFlag = false;
            next = end;
        }
    }

    @Override
    public boolean hasNext() {
        return hasNextFlag;
    }

    /**
     * The end is detected by next equalling end exactly, so end must be reachable from start in
     * whole steps. For example, 1 to 7 by 3 yields 1, 4, 7, and any later call throws.
     */
    @Override
    public long nextLong() {
        long thisNext = next;
        if (thisNext == end) {
            if (hasNextFlag) {
                hasNextFlag = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            next += step;
        }
        return thisNext;
    }

    public final long getStep() {
        return this.step;
    }
}
