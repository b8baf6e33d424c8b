/*
 * Forwards every random request to the calling thread's ThreadLocalRandom, so instances hold no
 * state and each thread draws from its own generator.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends PlatformRandomBase {

    @Override
    public double nextDouble(double until) {
        // Bounds pass straight through, so ThreadLocalRandom rejects a non-positive until, or a
        // from not below until, with IllegalArgumentException.
        return ThreadLocalRandom.current().nextDouble(until);
    }

    @Override
    public int nextInt(int from, int until) {
        return ThreadLocalRandom.current().nextInt(from, until);
    }

    @Override
    public long nextLong(long until) {
        return ThreadLocalRandom.current().nextLong(until);
    }

    @Override
    public long nextLong(long from, long until) {
        return ThreadLocalRandom.current().nextLong(from, until);
    }

    @Override
    @NonNull
    public Random getRandom() {
        // The returned generator belongs to the calling thread and is meant to be used only there.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        NullChecks.checkNotNull(current, "current()");
        return current;
    }
}
