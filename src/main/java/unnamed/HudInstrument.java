/*
 * Lists the HUD instruments of the "other" category and builds one page for each. Landmeter gets
 * its own fragment. Every other instrument shares SensorMenuView, which learns what to show from
 * its instrument field. Each page is attached to the navigator with the page_hud layout.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.renrovel.glass.R;
import com.renrovel.glass.views.base.LockableFragment;
import com.renrovel.glass.views.landmeter.LandmeterFragment;

/**
 * The HUD instruments of the "other" category, in menu order.
 */
public enum HudInstrument {
    Landmeter(R.string.caps_title_landmeter),
    AviaHorizon(R.string.hud_title_horizon),
    Clock(R.string.hud_title_clock);

    private final int titleResId;

    HudInstrument(int titleResId) {
        this.titleResId = titleResId;
    }

    public int getTitle() {
        return titleResId;
    }

    /**
     * A page showing the instrument. edge marks the copies a looping pager puts at its ends; they
     * are pages like the others.
     */
    public Fragment createFragment(Navigator navigator, boolean edge) {
        LockableFragment page;
        if (this == Landmeter) {
            page = new LandmeterFragment();
        } else {
            SensorMenuView sensorPage = new SensorMenuView();
            sensorPage.instrument = this;
            page = sensorPage;
        }
        // Every branch attaches with the same layout and null extras, so a new instrument needs
        // only its own page class in the branch above.
        page.attachPresenterWithCallback(navigator, R.layout.page_hud, null, null);
        return page;
    }
}
