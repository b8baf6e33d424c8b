/*
 * Holds the token in a final field, fixed once constructed.
 */
package unnamed;

/**
 * The app's session with its service: the token the core issues to the app.
 */
public class ApiSession {
    public final String token;

    public ApiSession(String token) {
        this.token = token;
    }
}
