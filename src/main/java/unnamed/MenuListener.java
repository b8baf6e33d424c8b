/*
 * Five callbacks with no return values; the implementer decides how each remote event moves
 * through or closes the menu.
 */
package unnamed;

/**
 * Remote control events as the main menu takes them: the connection state, steps through the
 * cells, selection and dismissal.
 */
public interface MenuListener {
    void onConnectionChanged(boolean connected);

    void onDismiss();

    void onPrevious();

    void onNext();

    void onSelect();
}
