/*
 * Restore service that always answers synchronously with the configured message, whatever address
 * is given.
 */
package unnamed;

/**
 * Stand-in for restoring a purchase by e-mail. Nothing is restored: every request ends with an
 * error.
 */
public class RestoreService {

    public interface RestoreCallback {
        void onResult(BillingError error);
    }

    private final String unavailableMessage;

    public RestoreService(String unavailableMessage) {
        this.unavailableMessage = unavailableMessage;
    }

    public void restoreByEmail(String email, RestoreCallback callback) {
        // The email is not read, and the callback runs before restoreByEmail returns.
        callback.onResult(new BillingError(unavailableMessage));
    }
}
