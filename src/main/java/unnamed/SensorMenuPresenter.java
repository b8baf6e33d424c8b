/*
 * A menu over every HudInstrument value in declaration order. createFragments builds one fragment
 * per value with false, while getFirstFragment and getLastFragment each build a fresh fragment for
 * the first or last value with true. loadItems appends all values to menuItems, and title, count
 * and mode lookups index that list, so loadItems must run first; calling it twice would list each
 * value twice. Landmeter and AviaHorizon use the Symbol reset mode, and every other item uses
 * None.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.renrovel.glass.views.base.HudMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SensorMenuPresenter extends BaseMenu {

    public List<HudInstrument> menuItems = new ArrayList<>();

    public SensorMenuPresenter(Navigator nav) {
        super(nav);
    }

    @Override
    public void createFragments() {
        for (HudInstrument instrument : HudInstrument.values()) {
            fragments.add(instrument.createFragment(navigator, false));
        }
    }

    @Override
    public HudMenu.ResetMode getMenuMode(int index) {
        if (menuItems.get(index) == HudInstrument.Landmeter || menuItems.get(index) == HudInstrument.AviaHorizon) {
            return HudMenu.ResetMode.Symbol;
        }

        return HudMenu.ResetMode.None;
    }

    @Override
    public Fragment getFirstFragment() {
        HudInstrument first = HudInstrument.values()[0];
        return first.createFragment(navigator, true);
    }

    @Override
    public Fragment getLastFragment() {
        HudInstrument first = HudInstrument.values()[HudInstrument.values().length - 1];
        return first.createFragment(navigator, true);
    }

    @Override
    public void loadItems() {
        menuItems.addAll(Arrays.asList(HudInstrument.values()));
    }

    @Override
    public int getItemTitle(int position) {
        return menuItems.get(position).getTitle();
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }
}
