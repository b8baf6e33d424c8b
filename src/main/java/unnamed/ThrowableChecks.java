/*
 * Static helper for throwable type checks.
 */
package unnamed;

import androidx.annotation.Nullable;

@NullableAnnotation
@KeepAnnotation(emulated = true)
public final class ThrowableChecks {

    public static boolean isInstanceOf(@Nullable Throwable throwable, Class<? extends Throwable> type) {
        // Class.isInstance returns false for a null throwable.
        return type.isInstance(throwable);
    }

}
