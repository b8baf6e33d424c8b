/*
 * Keeps the pages in an array two slots longer than the type list. page makes each one when first
 * needed, gives it its screen type as an argument and runs setup on it. saveState and restoreState
 * carry the slots through a FragmentManager under a key per slot, so a restored page returns to
 * the same slot and is set up again. prepare drops all slots through the same initialize that the
 * constructor calls.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renrovel.glass.R;
import com.renrovel.glass.managers.app.GlassApplication;
import com.renrovel.glass.views.base.HudMenu;

/**
 * The pages of one category, each made once and kept. The preview asks for page i
 * (getFragment); the category's looping pager asks by position (createPage): position 0 is a copy
 * of the last page and position count + 1 a copy of the first, since a fragment can be shown in
 * one place only.
 */
public abstract class CategoryProvider {
    private static final String STATE_KEY = "category_page_";

    private final ScreenType[] types;
    private PageFragment[] pages;

    public CategoryProvider(ScreenType... types) {
        this.types = types;
        // initialize is public and runs inside the constructor, so an override in a subclass runs
        // before that subclass's own fields are set.
        initialize();
    }

    /**
     * The page fragment for a type; the HUD pages unless overridden.
     */
    public PageFragment newPage(ScreenType type) {
        return new HudPageFragment();
    }

    public boolean isLooping() {
        return true;
    }

    /**
     * Empty slots: each page is made when first asked for, or put back by restoreState.
     */
    public void initialize() {
        // Example: three types give five slots, with 0 and 4 for the copies and 1 to 3 for pages 0
        // to 2.
        pages = new PageFragment[types.length + 2];
    }

    /**
     * A fresh start: pages made before are dropped.
     */
    public void prepare() {
        initialize();
    }

    /**
     * Makes every page now.
     */
    public void load() {
        for (int i = 0; i < types.length; i++) {
            getFragment(i);
        }
    }

    public int getPageCount() {
        return types.length;
    }

    public int getTitleRes(int index) {
        return types[index].getTitleResId();
    }

    public HudMenu.ResetMode getResetMode(int index) {
        return HudMenu.ResetMode.None;
    }

    public Fragment getFragment(int index) {
        // Page i lives in slot i + 1; for example, page 0 is in slot 1.
        return page(index + 1, index);
    }

    public Fragment createPage(int position) {
        // Without looping, a position is the page index itself and the copy slots stay unused.
        if (!isLooping()) {
            return getFragment(position);
        }
        // Example with three types: position 0 gives slot 0, made from type 2; position 4 gives
        // slot 4, made from type 0; positions 1 to 3 give pages 0 to 2.
        if (position == 0) {
            return page(0, types.length - 1);
        }
        if (position == types.length + 1) {
            return page(position, 0);
        }
        return getFragment(position - 1);
    }

    public int getPageIndex(PageFragment page) {
        // Only slots 1 to count are searched, by reference. A copy in slot 0 or in the last slot
        // yields -1, as does a page this provider did not make.
        for (int i = 1; i <= types.length; i++) {
            if (pages[i] == page) {
                return i - 1;
            }
        }
        return -1;
    }

    public void saveState(FragmentManager fragmentManager, Bundle outState) {
        for (int slot = 0; slot < pages.length; slot++) {
            // Skips pages that are not yet made or not added, since putFragment works only with a
            // fragment that its manager holds.
            if (pages[slot] != null && pages[slot].isAdded()) {
                fragmentManager.putFragment(outState, STATE_KEY + slot, pages[slot]);
            }
        }
    }

    public void restoreState(FragmentManager fragmentManager, Bundle savedState) {
        for (int slot = 0; slot < pages.length; slot++) {
            // Every slot is overwritten; a slot with nothing saved becomes null and is made fresh
            // the next time it is asked for.
            pages[slot] = (PageFragment) fragmentManager.getFragment(savedState, STATE_KEY + slot);
            if (pages[slot] != null) {
                setup(pages[slot]);
            }
        }
    }

    /**
     * Slot 0 and the last slot hold the copies, slot i + 1 page i.
     */
    private PageFragment page(int slot, int index) {
        if (pages[slot] == null) {
            // newPage decides the fragment class. The screen type goes into the arguments under
            // SCREEN_TYPE before setup runs.
            PageFragment page = newPage(types[index]);
            Bundle args = new Bundle();
            args.putSerializable(PageFragment.SCREEN_TYPE, types[index]);
            page.setArguments(args);
            setup(page);
            pages[slot] = page;
        }
        return pages[slot];
    }

    private void setup(PageFragment page) {
        // Every page gets the page_hud layout and the application's data context, with null for
        // the other two arguments.
        page.init(R.layout.page_hud, null, GlassApplication.getInstance().getDataContext(), null);
    }
}
