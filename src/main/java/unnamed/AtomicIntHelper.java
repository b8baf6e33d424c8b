/*
 * Static helpers that read and write an AtomicInteger through its get and set, adding no other
 * logic.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicIntHelper {

    public static final int getValue(@NonNull AtomicInteger ai){
        return ai.get();
    }

    public static final void setValue(@NonNull AtomicInteger ai, int value){
        ai.set(value);
    }

}
