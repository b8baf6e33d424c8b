/*
 * Callback that receives a rectangle, as its four float edges, when bounds change.
 */
package unnamed;

public interface BoundsListener {
     void onBoundsChanged(float left, float top, float right, float bottom);
}
