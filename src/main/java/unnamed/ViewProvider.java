/*
 * Exposes a single View through getView.
 */
package unnamed;

import android.view.View;

public interface ViewProvider
{
    @ApiMarker
    View getView();
}
