/*
 * Error type for load failures, built empty, from an ErrorStatus or from a cause.
 */
package unnamed;

public class LoadException extends ErrorInfo
{
    public LoadException() {
    }
    
    public LoadException(final ErrorStatus status) {
        super(status);
    }
    
    public LoadException(final Throwable t) {
        super(t);
    }
}
