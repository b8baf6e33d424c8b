/*
 * An abstract load task whose completion callback receives the request itself, so one callback can
 * serve many requests.
 */
package unnamed;

/**
 * A LoadTask of the live search, whose callback is handed the request itself.
 */
public abstract class StationRequest extends LoadTask {
    public interface Callback {
        void onComplete(StationRequest request, BillingError error);
    }

    public void setCallback(final Callback callback) {
        setListener((task, error) -> callback.onComplete(this, error));
    }
}
