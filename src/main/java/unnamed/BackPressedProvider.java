/*
 * Lifecycle provider that also exposes an AndroidX back-press dispatcher.
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;

public interface BackPressedProvider extends LifecycleProvider {
    @ApiMarker
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
