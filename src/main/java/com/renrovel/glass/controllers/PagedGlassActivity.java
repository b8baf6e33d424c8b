/*
 * Shows a category's pages in a ViewPager whose adapter has two more positions than the provider
 * has pages; when scrolling settles on the first or last position it jumps without animation to an
 * inner position, so swiping and the next and previous callbacks wrap around. Selecting a page
 * stores its index, refreshes the menu's reset button, logs analytics, schedules two delayed
 * analytics reports and may switch HUD mode on. Paging events are received between onResume and
 * onPause, pending reports are cancelled in onStop, and the provider's state and the HUD mode flag
 * are saved with the instance state and restored on recreation.
 */
package com.renrovel.glass.controllers;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.renrovel.glass.R;
import com.renrovel.glass.views.base.HudMenu;

import unnamed.ActivityNavigator;
import unnamed.PageAdapterBase;
import unnamed.PageFragment;
import unnamed.PagerCallbacks;
import unnamed.ScreenType;

public abstract class PagedGlassActivity extends CategoryGlassActivity implements PagerCallbacks {
    public PageAdapter pageAdapter;
    /**
     * Holds the delayed analytics reports; each page selection and onStop clear it.
     */
    public Handler pageHandler = new Handler();
    /**
     * Posted 10 seconds after a page is selected, unless another selection or onStop clears it
     * first.
     */
    public Runnable reportPageLeaveRunnable = new Runnable() {
        @Override
        public void run() {
            getHudController().getAnalytics().logPageLeave(getPageType().toString());
        }
    };
    /**
     * Posted 60 seconds after a page is selected, under the same cancelling as the leave report.
     */
    public Runnable reportPageOpenRunnable = new Runnable() {
        @Override
        public void run() {
            getHudController().getAnalytics().logPageOpenDelayed(
                    getGlassApplication().getScreenState().getUserId(),
                    getPageType().getAnalyticsName(),
                    "open");
        }
    };
    // Overrides
    public abstract Class getPageActivityClass();

    @Override
    public Class getActivityClass() {
        // openPage uses this class to start the activity again at a page index.
        return getPageActivityClass();
    }

    public PageAdapter createPageAdapter() {
        return new PageAdapter(getSupportFragmentManager());
    }

    @Override
    public boolean usesPlayPauseButton() {
        // GlassActivity.onStart still shows the play/pause button while something is playing.
        return false;
    }

    @Override
    public void onClose() {
        ActivityNavigator.closeActivity(this);
    }

    @Override
    public void onNextPage() {
        // Wraps forward: with 3 pages the adapter has 5 positions, so from position 4 it moves to
        // 0, and when scrolling settles the adapter jumps on to position 3.
        int index = pager.getCurrentItem();
        if (index == pager.getAdapter().getCount() - 1) {
            pager.setCurrentItem(0);
        } else {
            pager.setCurrentItem(index + 1);
        }
    }

    @Override
    public void onPreviousPage() {
        int index = pager.getCurrentItem();
        // Wraps backward: from position 0 it moves to the last position, from which the adapter
        // jumps to position 1 once scrolling settles.
        if (index == 0) {
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        } else {
            pager.setCurrentItem(index - 1);
        }
    }

    @Override
    public void onConnectionChanged(boolean connected) {

    }

    @Override
    public void onReset() {
        // The reset is handed to the fragment at the adapter's current position.
        pageAdapter.getCurrentPage().onResetClick();
    }

    @Override
    public void onResetClicked() {
        onReset();
    }

    /**
     * The category screen is shown; a start reopens it (see PreviewGlassActivity.onStart).
     */
    public void onCategoryOpened() {
        getSettings().setCategoryOpened(true);
    }

    /**
     * The HUD menu of the started screen is set up.
     */
    public void onHudReady() {
    }

    @Override
    public void onHudModeChanged(boolean hudMode) {
        super.onHudModeChanged(hudMode);

        // Only inner positions 1 to count-2 get the mode; with 3 pages that is positions 1, 2 and
        // 3, and the two end positions are skipped.
        int count = pageAdapter.getCount();
        for (int i = 1; i < count - 1; i++) {
            pageAdapter.getPage(i).setHudMode(hudMode);
        }
    }

    @Override
    public ViewGroup getContentContainer() {
        // The pager serves as both content container and content view, so GlassActivity's tap
        // listener, HUD mirroring and menu toggling all act on it.
        return pager;
    }

    @Override
    public HudMenu.ResetMode getResetButtonMode() {
        // Adapter positions are one ahead of provider indexes, so position 1 asks for reset mode
        // 0; the end positions give -1 and fall back to the default.
        int currentPage = pageAdapter.getCurrentRealPosition();
        if (currentPage > -1) {
            return pageFactory.getResetMode(currentPage - 1);
        }

        return super.getResetButtonMode();
    }

    @Override
    public boolean isHudModeAllowed() {
        return true;
    }

    @Override
    public boolean keepScreenOn() {
        return true;
    }

    @Override
    public View getContentView() {
        return pager;
    }

    // Callbacks
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The start extras are read before the provider is created and before currentPageIndex is
        // used below.
        readStartExtras();
        pageFactory = createPageFactory();

        setContentView(R.layout.activity_paged);

        // Initialize fields
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        pager = (ViewPager) findViewById(R.id.pager);

        rootLayout.setClipChildren(true);
        pager.setClipChildren(true);

        // initialize runs in both cases, before restoring saved state or preparing fresh pages.
        pageFactory.initialize();

        if (savedInstanceState != null) {
            pageFactory.restoreState(getSupportFragmentManager(), savedInstanceState);
        } else {
            pageFactory.prepare();

            // On a fresh start a looping provider moves the index one step past the leading end
            // position, so start index 0 becomes adapter position 1; on restore the index is not
            // shifted.
            if (pageFactory.isLooping()) {
                currentPageIndex++;
            }
        }

        // Initialize ViewPager
        pageAdapter = createPageAdapter();

        pager.setAdapter(pageAdapter);
        pager.setCurrentItem(currentPageIndex);
        // An offscreen limit equal to the page count keeps that many pages alive on each side of
        // the current one.
        pager.setOffscreenPageLimit(pageFactory.getPageCount());
        pager.setBackgroundColor(Color.BLACK);

        rootLayout.setBackgroundColor(Color.BLACK);
    }

    @Override
    public void onPause() {
        super.onPause();

        getHudController().getPagingEvents().unregister(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // HUD mode is restored by toggling, which also mirrors the content and notifies the pages.
        boolean hudMode = savedInstanceState.getBoolean("isInHudMode");
        if (hudMode) {
            toggleHudMode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        getHudController().getPagingEvents().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        pageFactory.saveState(getSupportFragmentManager(), outState);
        // Same key as read in onRestoreInstanceState.
        outState.putBoolean("isInHudMode", hudMode);
    }

    @Override
    public void onStart() {
        super.onStart();
        // hudMenu is non-null here because GlassActivity.onStart has just created it.
        hudMenu.setNeedUseCircleButton(true);

        getSettings().setPagingEnabled(true);
        // Runs after paging has been enabled in the settings.
        onCategoryOpened();
        onHudReady();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels the delayed reports so neither fires after the activity stops.
        pageHandler.removeCallbacksAndMessages(null);

        getHudController().getAnalytics().logPageExit(getPageType().toString());
    }

    @Override
    public void showMenu() {
        super.showMenu();

        // Swiping is disabled while the menu is open and enabled again when it is collapsed.
        pager.setEnabled(hudMenu.isCollapsed());
    }

    // Methods
    @Override
    public ScreenType getPageType() {
        // Uses the fragment at the adapter's current position, which may be an end position.
        return pageAdapter.getCurrentPage().getScreenType();
    }

    // Nested classes
    public class PageAdapter extends PageAdapterBase implements ViewPager.OnPageChangeListener {
        /**
         * Updated only in onPageSelected, so it is 0 until the first selection.
         */
        private int currentPosition = 0;

        public PageAdapter(FragmentManager fm) {
            super(fm);
            pager.addOnPageChangeListener(this);
        }

        public PageFragment getCurrentPage() {
            // Goes through getItem, which asks the provider for the page at that position.
            return (PageFragment) getItem(currentPosition);
        }

        public int getCurrentRealPosition() {
            int currentPosition = this.currentPosition;
            // The end positions have no real index: with 5 positions, 0 and 4 give -1 and 2 gives
            // 2.
            if (currentPosition == 0 || currentPosition == getCount() - 1) {
                return -1;
            }

            return this.currentPosition;
        }

        public PageFragment getPage(int position) {
            return (PageFragment) getItem(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int count = getCount();
            // On every scroll callback, every inner page is told it is hidden.
            for (int i = 1; i < count - 1; i++) {
                getPage(i).onPageHidden();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The first and last positions are copies; jump back to the matching real page
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once scrolling is idle, a settle on an end jumps without animation: with 5
                // positions, 0 goes to 3 and 4 goes to 1.
                if (currentPosition == 0) {
                    pager.setCurrentItem(getCount() - 2, false);
                } else if (currentPosition == getCount() - 1) {
                    pager.setCurrentItem(1, false);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Stores position - 1, so position 1 stores 0 and the end positions store -1 and the
            // page count.
            getGlassApplication().getScreenState().setPageIndex(position - 1);
            // currentPosition is set before the reset mode and page type below read it.
            currentPosition = position;

            if (hudMenu != null) {
                hudMenu.setResetButtonMode(getResetButtonMode());
            }

            getHudController().getAnalytics().logPageOpen(
                    getGlassApplication().getScreenState().getUserId(),
                    getPageType().getAnalyticsName(),
                    "open");

            // Clearing the handler first keeps only the reports for the newest page pending.
            pageHandler.removeCallbacksAndMessages(null);
            pageHandler.postDelayed(reportPageLeaveRunnable, 10000);
            pageHandler.postDelayed(reportPageOpenRunnable, 60000);

            // Automatic HUD mode or a start by NFC turns HUD mode on at selection; neither turns
            // it off.
            if (getSettings().isAutoHudEnabled()) {
                if (!hudMode) {
                    toggleHudMode();
                }
            } else if (openedByNfc) {
                if (!hudMode) {
                    toggleHudMode();
                }
            }
        }

        @Override
        public float getPageWidth(int position) {
            return 1f;
        }

        @Override
        public int getCount() {
            // Two positions beyond the provider's pages, one at each end.
            return pageFactory.getPageCount() + 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The last two positions get an empty title; every other position asks the provider
            // for the title of that adapter position.
            if (position >= getCount() - 2)
            {
                return "";
            }

            return getString(pageFactory.getTitleRes(position));
        }

        @Override
        public Fragment getItem(int position) {
            Log.e("TAG", "position = " + position);
            return pageFactory.createPage(position);
        }
    }
}
