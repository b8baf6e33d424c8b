/*
 * Five callbacks with no result, for paging, closing, reset and connection changes.
 */
package unnamed;

/**
 * Remote control events as the paged category screens take them.
 */
public interface PagerCallbacks {
    void onClose();

    void onNextPage();

    void onPreviousPage();

    void onConnectionChanged(boolean connected);

    void onReset();
}
