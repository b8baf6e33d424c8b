/*
 * A checked exception whose message joins domain, code and text. Example: "auth", 401 and
 * "expired" give auth 401: expired.
 */
package unnamed;

/**
 * A failed request: the domain that raised it, an error code (an HTTP status or the app's own
 * code) and a message.
 */
public class NetException extends Exception {
    public final String domain;
    public final int code;

    public NetException(String domain, int code, String message) {
        super(domain + " " + code + ": " + message);
        this.domain = domain;
        this.code = code;
    }
}
