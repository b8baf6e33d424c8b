/*
 * Receives a view at three points: when it is shown, when it is hidden and when it is recycled.
 */
package unnamed;

import android.view.View;

public interface ViewLifecycleListener {

    void onViewShown(@ApiMarker View view);

    void onViewHidden(@ApiMarker View view);

    void onViewRecycled(@ApiMarker View view);

}
