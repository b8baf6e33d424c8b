/*
 * Striped long counter: an add first tries a CAS on the base value while no cells exist, then a
 * CAS on the calling thread's hashed cell, and otherwise hands off to retryUpdate in the base
 * class. The total is base plus every non-null cell. Serialization writes only that total, and
 * deserialization puts it back into base with no cells and busy cleared.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@MetadataAnnotation
@KeepAnnotation(emulated = true)
public final class SerializableLongCounter extends StripedCounterBase implements Serializable, LongCounter {
    public static final long SERIAL_VERSION = 7249069246863182397L;

    private void readObject(ObjectInputStream s) throws IOException,
            ClassNotFoundException {
        s.defaultReadObject();
        // Cleared so the restored counter starts with no cells and no lock held, with the whole
        // count in base.
        busy = 0;
        cells = null;
        base = s.readLong();
    }

    private void writeObject(ObjectOutputStream s) throws IOException {
        s.defaultWriteObject();
        // Writes the current total, so cell layout is never serialized.
        s.writeLong(sum());
    }

    @Override
    public void add(long x) {
        StripedCounterBase.Cell[] as = cells;
        if (as == null) {
            long b = base;
            if (casBase(b, b + x)) {
                return;
            }
        }
        int[] hc = StripedCounterBase.THREAD_HASH_CODE.get();
        boolean uncontended = true;
        if (hc != null && as != null) {
            int n = as.length;
            if (n >= 1) {
                // Masks the thread hash with length minus one, which picks a valid slot for a
                // power-of-two table; for example, a length of 4 and a hash of 13 give 13 & 3 = 1.
                StripedCounterBase.Cell a = as[n - 1 & hc[0]];
                if (a != null) {
                    long v = a.value;
                    uncontended = a.compareAndSet(v, v + x);
                    if (uncontended) {
                        return;
                    }
                }
            }
        }
        // Reached when there are no cells, no thread hash, an empty slot or a failed CAS;
        // uncontended is false only after a failed CAS.
        retryUpdate(x, hc, uncontended);
    }

    @Override
    public long sum() {
        long sum = base;
        StripedCounterBase.Cell[] as = cells;
        if (as != null) {
            for (StripedCounterBase.Cell a : as) {
                if (a != null)
                    sum += a.value;
            }
        }
        return sum;
    }

    public long sumThenReset() {
        long sum = base;
        StripedCounterBase.Cell[] as = cells;
        // Base is zeroed after it is read, and each cell after its value is added.
        base = 0L;
        if (as != null) {
            for (StripedCounterBase.Cell a : as) {
                if (a != null) {
                    sum += a.value;
                    a.value = 0L;
                }
            }
        }
        return sum;
    }

    @Override
    public void increment() {
        add(1L);
    }

    @Override
    public double doubleValue() {
        return (double) sum();
    }

    public void decrement() {
        add(-1L);
    }

    @Override
    public final long combine(long value, long delta) {
        return value + delta;
    }

    @Override
    public float floatValue() {
        return (float) sum();
    }

    @Override
    public int intValue() {
        // Narrowing cast keeps only the low 32 bits of the total.
        return (int) sum();
    }

    public void resetCounter() {
        resetAll(0L);
    }

    @Override
    public long longValue() {
        return sum();
    }

    @Override
    public String toString() {
        return Long.toString(sum());
    }
}
