/*
 * Per-value handler contract: compare a value with an old one, react to view state, and dispose a
 * value.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@HandlerMarker
public interface ValueHandler<R> {
    @NonNull ViewContext getContext();

    boolean isSame(@NonNull Object value, @Nullable Object old);

    void onStateChanged(@NonNull ViewState state);

    void dispose(@Nullable Object value);
}
