/*
 * Reports one item, titled as the radio, and builds a new radio page each time one is requested.
 * No items are loaded and no reset mode applies.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.renrovel.glass.R;
import com.renrovel.glass.views.base.HudMenu;

/**
 * Items of the entertainment category: the radio.
 */
public class EntertainmentMenu extends BaseMenu {

    public EntertainmentMenu(Navigator navigator) {
        super(navigator);
    }

    @Override
    public void loadItems() {
    }

    @Override
    public void createFragments() {
        fragments.add(createRadioPage());
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemTitle(int position) {
        return R.string.widget_title_entertainment_radio;
    }

    @Override
    public HudMenu.ResetMode getMenuMode(int index) {
        return HudMenu.ResetMode.None;
    }

    @Override
    public Fragment getFirstFragment() {
        // Each call creates a new page, so the first and last fragments are different instances
        // from the one added to fragments.
        return createRadioPage();
    }

    @Override
    public Fragment getLastFragment() {
        return createRadioPage();
    }

    public final Fragment createRadioPage() {
        EntertainmentItemFragment page = new EntertainmentItemFragment();
        // The page is attached to the navigator with the HUD page layout; the last two arguments
        // are null.
        page.attachPresenterWithCallback(navigator, R.layout.page_hud, null, null);
        return page;
    }
}
