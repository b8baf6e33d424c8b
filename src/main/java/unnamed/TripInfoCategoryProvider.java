/*
 * Registers the eight trip info screens with CategoryProvider in a fixed order and gives every
 * page the same reset mode.
 */
package unnamed;

import com.renrovel.glass.views.base.HudMenu;

/**
 * The trip info pages, one per TripInfoField. The reset button clears the trip.
 */
public class TripInfoCategoryProvider extends CategoryProvider {

    public TripInfoCategoryProvider() {
        super(ScreenType.TripInfo, ScreenType.Compass, ScreenType.Eco, ScreenType.DrivingCost,
                ScreenType.FuelConsumption, ScreenType.DrivingIndex, ScreenType.DrivingRating,
                ScreenType.SpeedGraph);
    }

    /**
     * The index is ignored, so every page returns Text.
     */
    @Override
    public HudMenu.ResetMode getResetMode(int index) {
        return HudMenu.ResetMode.Text;
    }
}
