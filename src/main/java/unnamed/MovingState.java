/*
 * Two states, Moving and Parking, with no data or behaviour attached.
 */
package unnamed;

public enum MovingState {
    Moving,
    Parking
}
