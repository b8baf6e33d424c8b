package unnamed;

import androidx.annotation.NonNull;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public class SequenceBuilderKt {
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
    public static final int STATE_5 = 5;

    // Builds an iterator whose elements are produced lazily by running the given block.
    @NonNull
    @SinceKotlin(version = "1.3")
    public static final <T> Iterator<T> iterator(@NonNull @BuilderInference SuspendFunction2<? super SequenceScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        SequenceBuilderImpl builder = new SequenceBuilderImpl<>();
        // The same builder is passed as both arguments and returned as the iterator, so whatever
        // the block produces comes back through the object the caller iterates.
        builder.setNextStep(CoroutineIntrinsics.start(block, builder, builder));
        return builder;
    }

    // Wraps the block in a sequence that starts a fresh iterator each time it is iterated.
    @NonNull
    @SinceKotlin(version = "1.3")
    public static final <T> Sequence<T> sequence(@NonNull @BuilderInference SuspendFunction2<? super SequenceScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        return new Sequence<T>() {
            @Override
            @NonNull
            public Iterator<T> iterator() {
                // Each iteration gets a new builder that reruns the block from the start, so the
                // sequence can be iterated more than once.
                return SequenceBuilderKt.iterator(block);
            }
        };
    }
}
