/*
 * Names two scan orders: top downward or bottom upward.
 */
package unnamed;

public enum ScanDirection {
    TOP_DOWN,

    BOTTOM_UP;

}
