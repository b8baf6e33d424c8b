package unnamed;

public interface MessageHandler {
    /**
     * Implementations must accept a null message.
     */
    void handle(@Nullable final MessageEvent message);
}
