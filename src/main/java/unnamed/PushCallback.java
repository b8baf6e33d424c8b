/*
 * Single-method callback that receives the outcome of handling one tapped push notification.
 */
package unnamed;

/**
 * Result of PushDispatcher.dispatch: a response with the arguments of the page to open, or an
 * error; both null when the push asks for no page.
 */
public interface PushCallback {
    void onResult(PushResponse response, PageArguments arguments, NetException error);
}
