/*
 * Yields ints from start toward end, adding step each time; iteration stops only after a returned
 * value equals end exactly.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends AbstractIntIterator {

    public final int step;
    public final int end;
    public boolean hasNextFlag;
    public int nextValue;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        // An empty range, such as start 5, end 1, step 1, starts exhausted.
        this.hasNextFlag = step > 0 ? start <= end : start >= end;
        this.nextValue = this.hasNextFlag ? start : end;
    }

    @Override
    public boolean hasNext() {
        return hasNextFlag;
    }

    @Override
    public int nextInt() {
        int value = nextValue;
        if (value == end) {
            if (!hasNextFlag) throw new NoSuchElementException();
            hasNextFlag = false;
        }
        else {
            nextValue = step + value;
        }

        return value;
    }

    public final int getStep() {
        return step;
    }
}
