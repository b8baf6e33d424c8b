/*
 * Declares the nested-scroll callbacks that a parent view receives about a child and its scrolling
 * target: start and acceptance on given axes, scroll steps with dx and dy amounts, and stop, each
 * with an int type.
 */
package unnamed;

import android.view.View;

public interface NestedScrollParent extends NestedScrollParent2 {
    boolean onStartNestedScroll(@ApiMarker View child, @ApiMarker View target, int axes, int type);

    void onNestedPreScroll(@ApiMarker View target, int dx, int dy, @ApiMarker int[] consumed, int type);

    void onNestedScrollAccepted(@ApiMarker View child, @ApiMarker View target, int axes, int type);

    void onNestedScroll(@ApiMarker View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    void onStopNestedScroll(@ApiMarker View target, int type);
}
