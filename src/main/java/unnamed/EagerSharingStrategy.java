package unnamed;

public final class EagerSharingStrategy implements SharingPolicy {
    @Override
    @NotNullable
    public ValueStream<ShareCommand> share(@NotNullable ObservedState<Integer> subscriptionCount) {

        // Emits START once whatever the subscriber count, so sharing begins immediately.
        return Flows.of(ShareCommand.START);
    }

    @Override
    @NotNullable
    public String toString() {
        return "SharingStarted.Eagerly";
    }
}
