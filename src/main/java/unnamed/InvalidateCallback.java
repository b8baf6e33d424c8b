/*
 * Has one method with no arguments, so a host can pass a redraw lambda.
 */
package unnamed;

/**
 * Asks a host view to redraw.
 */
public interface InvalidateCallback {
    void call();
}
