/*
 * Shows the entertainment categories as swipeable pages. It uses an EntertainmentCategories
 * provider and a pager adapter that reads its page count and title resources from that provider.
 * EntertainmentPreviewActivity is named as the screen for an individual page. It starts on the
 * first page, turns on the HUD search button, and opens the radio search screen when search is
 * pressed.
 */
package com.renrovel.glass.controllers.entertainment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.renrovel.glass.controllers.PagedGlassActivity;
import com.renrovel.glass.controllers.radio.SearchRadioActivity;

import unnamed.ActivityNavigator;
import unnamed.CategoryProvider;
import unnamed.EntertainmentCategories;

public class EntertainmentCategoryActivity extends PagedGlassActivity {
    /**
     * Returns the provider that the two static accessors below read back from the activity's
     * pageFactory field.
     */
    @Override
    public CategoryProvider createPageFactory() {
        return new EntertainmentCategories();
    }

    /**
     * Inner class, so it can reach the enclosing activity's provider and call getString for
     * titles.
     */
    public class CategoryPagerAdapter extends PageAdapter implements ViewPager.OnPageChangeListener {
        public CategoryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return getPageProvider(EntertainmentCategoryActivity.this).getPageCount();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions at or beyond the provider's page count get an empty title instead of a
            // title resource lookup.
            if (position >= getCount()) {
                return "";
            }

            CategoryProvider categories = getCategoryProvider(EntertainmentCategoryActivity.this);

            return getString(categories.getTitleRes(position));
        }
    }

    @Override
    public PageAdapter createPageAdapter() {
        return new CategoryPagerAdapter(getSupportFragmentManager());
    }

    @Override
    public Class getPageActivityClass() {
        return EntertainmentPreviewActivity.class;
    }

    public static CategoryProvider getCategoryProvider(EntertainmentCategoryActivity activity) {
        return activity.pageFactory;
    }

    /**
     * Returns the same field as getCategoryProvider; the adapter uses one for the count and the
     * other for titles.
     */
    public static CategoryProvider getPageProvider(EntertainmentCategoryActivity activity) {
        return activity.pageFactory;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // pageAdapter must already exist once super.onCreate returns, because it is used right
        // after it.
        pageAdapter.setCurrentPage(0);
    }

    @Override
    public void onStart() {
        super.onStart();

        hudMenu.setNeedUseSearchButton(true);
    }

    @Override
    public void onSearchPressed() {
        // Refreshes the menu position before the search screen opens on top of this one.
        refreshMenuPosition();

        ActivityNavigator.open(EntertainmentCategoryActivity.this,
                SearchRadioActivity.class);
    }

    @Override
    public void onHudReady() {
        super.onHudReady();
    }
}
