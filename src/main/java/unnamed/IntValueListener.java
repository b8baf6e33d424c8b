/*
 * Callbacks reporting an increment or a decrement, each with an int value.
 */
package unnamed;

public interface IntValueListener {
    void onIncrement(int value);
    void onDecrement(int value);
}
