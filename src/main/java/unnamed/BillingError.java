/*
 * Holds one message that cannot change; toString returns the same text, so an error can be logged
 * or joined into a string directly.
 */
package unnamed;

/**
 * Error outcome of a request or service call (billing, premium, news, radio lists...): a
 * message for the user. A null error means success.
 */
public class BillingError {
    private final String message;

    public BillingError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
