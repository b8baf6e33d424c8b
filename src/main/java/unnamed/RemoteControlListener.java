/*
 * Callbacks a preview screen implements to receive remote keys and connection changes.
 */
package unnamed;

/**
 * Remote control events as the preview screens take them.
 */
public interface RemoteControlListener {
    void onNext();

    void onPrevious();

    void onBack();

    void onSelect();

    void onConnectionChanged(boolean connected);
}
