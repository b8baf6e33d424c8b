/*
 * Declares three pages in the order Clock, AviaHorizon, Landmeter. Landmeter is built as its own
 * fragment, and the other types are left to the provider's default.
 */
package unnamed;

import com.renrovel.glass.views.base.HudMenu;
import com.renrovel.glass.views.landmeter.LandmeterFragment;

/**
 * The "other" pages, one per OtherField. The tilt instruments' reset button takes the current
 * tilt as level.
 */
public class OtherCategories extends CategoryProvider {

    public OtherCategories() {
        super(ScreenType.Clock, ScreenType.AviaHorizon, ScreenType.Landmeter);
    }

    @Override
    public PageFragment newPage(ScreenType type) {
        // Only Landmeter needs its own fragment class; every other type goes to the superclass.
        return type == ScreenType.Landmeter ? new LandmeterFragment() : super.newPage(type);
    }

    @Override
    public HudMenu.ResetMode getResetMode(int index) {
        // Index 0 gets no reset button; every other index gets the symbol reset.
        return index == 0 ? HudMenu.ResetMode.None : HudMenu.ResetMode.Symbol;
    }
}
