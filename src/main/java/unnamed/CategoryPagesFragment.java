/*
 * Uses the menu handed over by the opening page: it loads items and creates fragments again, puts
 * them in a child pager and opens at START_PAGE_INDEX from the page parameters. menu must be set
 * before the view is ready, or onViewReady fails on null.
 */
package unnamed;

import android.view.View;

import com.renrovel.glass.R;
import com.renrovel.glass.views.base.HudMenu;
import com.renrovel.glass.views.base.LockableViewPager;

/**
 * The items of a category full screen, one per page, starting at the page asked for; a tap on a
 * page closes it (see LockableFragment). The opening category page hands over the menu.
 */
public class CategoryPagesFragment extends HostFragment {
    public BaseMenu menu;
    public LockableViewPager viewPager;

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        view.findViewById(R.id.title).setVisibility(View.GONE);
        menu.loadItems();
        menu.createFragments();
        viewPager = view.findViewById(R.id.pager);
        viewPager.setAdapter(menu.createAdapter(getChildFragmentManager(), getContext()));
        viewPager.setCurrentItem(getPageParams().getInt(LocationSnackbarFragment.START_PAGE_INDEX));
    }

    @Override
    public HudMenu.ResetMode getResetMode() {
        // No reset applies before the pager exists. After that, the HUD reset button follows the
        // current item; for example, item 2 asks the menu for getMenuMode(2).
        return viewPager == null ? HudMenu.ResetMode.None : menu.getMenuMode(viewPager.getCurrentItem());
    }
}
