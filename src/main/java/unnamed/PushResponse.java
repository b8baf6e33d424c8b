/*
 * Immutable holder for the web address a push notification should open.
 */
package unnamed;

/**
 * A push notification that asks the app to open a web page.
 */
public class PushResponse {
    public final String url;

    public PushResponse(String url) {
        this.url = url;
    }
}
