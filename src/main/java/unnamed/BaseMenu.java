/*
 * Subclasses fill the shared fragments list in createFragments. indexOf and the pager adapter both
 * read that list, so its order decides each page's position. The adapter takes each page's title
 * from getItemTitle at the same position, so the items and the fragments must line up one to one.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.renrovel.glass.views.base.HudMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a category of the fragment stack: their titles, their page fragments and the HUD
 * menu's reset button for each. loadItems runs before the other item calls.
 */
public abstract class BaseMenu {
    public final Navigator navigator;
    public final List<Fragment> fragments = new ArrayList<>();

    public BaseMenu(Navigator navigator) {
        this.navigator = navigator;
    }

    public abstract void loadItems();

    public abstract void createFragments();

    public abstract int getItemCount();

    public abstract int getItemTitle(int position);

    public abstract HudMenu.ResetMode getMenuMode(int index);

    public abstract Fragment getFirstFragment();

    public abstract Fragment getLastFragment();

    /**
     * Returns -1 for a fragment that is not in the list.
     */
    public int indexOf(Fragment fragment) {
        return fragments.indexOf(fragment);
    }

    /**
     * One pager page per created fragment, titled by its item.
     */
    public PagerAdapter createAdapter(FragmentManager fragmentManager, final Context context) {
        // getCount and getItem read the live fragments list rather than a copy of it.
        return new FragmentPagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // getItemTitle gives a string resource id, which the context captured here turns
                // into text.
                return context.getString(getItemTitle(position));
            }
        };
    }
}
