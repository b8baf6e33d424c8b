/*
 * Ignores the subscription count and emits a single START command, so sharing begins without
 * waiting for any subscriber.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class EagerSharingStrategy implements SharingPolicy {
    @Override
    @NonNull
    public ValueStream<ShareCommand> share(@NonNull ObservedState<Integer> subscriptionCount) {

        return Flows.of(ShareCommand.START);
    }

    @Override
    @NonNull
    public String toString() {
        return "SharingStarted.Eagerly";
    }
}
