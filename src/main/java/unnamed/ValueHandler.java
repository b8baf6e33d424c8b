package unnamed;

@HandlerMarker
public interface ValueHandler<R> {
    @NonNull ViewContext getContext();

    /**
     * value is never null here, but old may be.
     */
    boolean isSame(@NonNull Object value, @Nullable2 Object old);

    void onStateChanged(@NonNull ViewState state);

    void dispose(@Nullable2 Object value);
}
