/*
 * Receives list edits as position ranges, single moves, and changes with an optional payload.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface ListUpdateListener {
    void onInserted(int position, int count);

    void onRemoved(int position, int count);

    void onMoved(int fromPosition, int toPosition);

    void onChanged(int position, int count, @Nullable Object payload);
}
