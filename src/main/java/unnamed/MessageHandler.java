/*
 * Single callback receiving a message event that may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface MessageHandler {
    void handle(@Nullable final MessageEvent message);
}
