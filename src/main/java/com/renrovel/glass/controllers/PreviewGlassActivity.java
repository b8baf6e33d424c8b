/*
 * Shows a category's pages as a horizontal carousel of scaled-down previews, one fragment per
 * page, and lets a remote control or a tap open the full category at the chosen page. onCreate
 * builds the page factory, sizes the pager and attaches PreviewPagerAdapter, which is both the
 * adapter and the page-change listener. The adapter places each factory fragment into its own
 * container view and records every selected page in the app state. Lifecycle callbacks register
 * the remote-control listener while the activity is resumed and keep the preview key in the HUD
 * controller's active screens.
 */
package com.renrovel.glass.controllers;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renrovel.glass.R;

import unnamed.ActivityNavigator;
import unnamed.DimensionUtils;
import unnamed.PageFragment;
import unnamed.RemoteControlListener;

/**
 * Subclasses supply the full-category activity class and a key that identifies this preview in app
 * state and active screens.
 */
abstract public class PreviewGlassActivity extends CategoryGlassActivity implements RemoteControlListener {

    /**
     * Boolean extra: when true, onCreate immediately starts the full category at the current page.
     */
    public static final String OPEN_ON_CREATE_EXTRA = "open_on_create";
    public static final String OPENED_BY_NFC_EXTRA = "opened_by_nfc";

    /**
     * Fraction of the pager's inner width that each page takes; computed in onCreate and returned
     * by getPageWidth.
     */
    private float pageScale = 1.0f;

    // region Abstracts

    abstract public Class getPreviewClass();

    abstract public String getPreviewKey();

    // region Properties

    @Override
    public Class getActivityClass() {
        return getPreviewClass();
    }

    // region Override Methods

    @Override
    public boolean isHudModeAllowed() {
        // HUD mode is allowed only while the remote control reports a connection.
        return getHudController().getRemoteControl().isConnected();
    }

    @Override
    public View getContentView() {
        return pager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Start extras are read before the factory is built and before the pager is positioned at
        // currentPageIndex.
        readStartExtras();

        pageFactory = createPageFactory();

        setContentView(R.layout.activity_paged);
        rootLayout = findViewById(R.id.root);
        pager = findViewById(R.id.pager);

        // The same padding is applied on both sides, and clipping is turned off, so neighbouring
        // pages show in the padded margins.
        int padding = (int) getResources().getDimension(R.dimen.preview_viewpager_padding_left);
        pager.setPadding(
                padding,
                0,
                padding,
                0
        );
        pager.setClipToPadding(false);

        Point screenSize = getDisplaySize();
        int w = screenSize.x;
        int h = screenSize.y;
        // This simplifies to (w / 2) / (w - 2 * padding), so a page is half the screen width. For
        // example, w = 640 and padding = 40 give 320 / 560 ≈ 0.571 of the inner width.
        pageScale = (((float) h) / 2.0f) * (((float) w) / ((float) h)) / (w - padding * 2);

        // The factory must be prepared and loaded before the adapter is attached, because getCount
        // and instantiateItem read from it.
        pageFactory.prepare();
        pageFactory.load();

        PreviewPagerAdapter adapter = new PreviewPagerAdapter();
        pager.setPageMargin(DimensionUtils.toPx(8));
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(adapter);

        pager.setCurrentItem(currentPageIndex);
        // With the offscreen limit equal to the page count, every page stays instantiated, so
        // fragments are not removed and re-added while scrolling.
        pager.setOffscreenPageLimit(pageFactory.getPageCount());

        boolean openedByNfc = getIntent().getBooleanExtra(OPENED_BY_NFC_EXTRA, false);

        // When the extra is set, the full category opens on top of this preview at once, with the
        // NFC flag passed through.
        if (getIntent().getBooleanExtra(OPEN_ON_CREATE_EXTRA, false)) {
            startActivity(createStartIntent(this, getActivityClass(), currentPageIndex, openedByNfc));
        }
    }

    @Override
    public boolean shouldToggleMenuOnTap() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the key that onStart adds to the HUD controller's active screens.
        getHudController().getActiveScreens().remove(getPreviewKey());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Remote events reach this activity only between onResume and onPause.
        getHudController().getRemoteControl().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getHudController().getRemoteControl().addListener(this);
        // Toggles only when the stored HUD mode differs from the current one and a remote is
        // connected, which brings the screen in line with the saved setting.
        if (getSettings().getHudMode() != hudMode && isHudModeAllowed()) {
            toggleHudMode();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start also stores this category as the last one opened, which SplashActivity reads
        // to restore it.
        hudMenu.setNeedUseCircleButton(false);
        hudMenu.setBackgroundClickable(false);
        getHudController().getActiveScreens().add(getPreviewKey());
        getGlassApplication().getAppState().setLastCategory(getPreviewKey());
        getSettings().setCategoryOpened(false);
    }

    @Override
    public void onNext() {
        int page = pager.getCurrentItem();
        // Wraps around. With 5 pages, next from page 4 goes to 0.
        if (page == pager.getAdapter().getCount() - 1) {
            pager.setCurrentItem(0);
        } else {
            pager.setCurrentItem(page + 1);
        }
    }

    @Override
    public void onPrevious() {
        int page = pager.getCurrentItem();
        // Wraps backward. With 5 pages, previous from page 0 goes to page 4.
        if (page == 0) {
            int size = pager.getAdapter().getCount();
            pager.setCurrentItem(size - 1);
        } else {
            pager.setCurrentItem(page - 1);
        }
    }

    @Override
    public void onBack() {
        ActivityNavigator.goBack(this);
    }

    @Override
    public void onSelect() {
        int page = pager.getCurrentItem();
        // Opens the full category at the focused page. A remote selection is always marked as not
        // opened by NFC.
        ActivityNavigator.navigateTo(this, createStartIntent(this, getActivityClass(), page, false));
    }

    @Override
    public void onConnectionChanged(boolean isConnected) {

    }

    // region Adapters

    public class PreviewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

        /**
         * The fragment transaction adds to the container by this id, so pages at different
         * positions need different ids.
         */
        @IdRes
        private
        int getFragmentContainerId(int position) {
            int id = 0;

            // Each position up to 7 gets its own container id. Positions above 7 reuse the first
            // container's id.
            switch (position) {
                case 0:
                    id = R.id.fragment_container_1;
                    break;
                case 1:
                    id = R.id.fragment_container_2;
                    break;
                case 2:
                    id = R.id.fragment_container_3;
                    break;
                case 3:
                    id = R.id.fragment_container_4;
                    break;
                case 4:
                    id = R.id.fragment_container_5;
                    break;
                case 5:
                    id = R.id.fragment_container_6;
                    break;
                case 6:
                    id = R.id.fragment_container_7;
                    break;
                case 7:
                    id = R.id.fragment_container_8;
                    break;
                default:
                    id = R.id.fragment_container_1;
                    break;
            }

            return id;
        }

        /*
        ViewPager.OnPageChangeListener
        */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Saved so that SplashActivity can reopen the category at this page on the next
            // launch.
            getGlassApplication().getAppState().setLastPage(position);
        }

        /*
        Pager adapter
        */
        @Override
        public int getCount() {
            return pageFactory.getPageCount();
        }

        @Override
        public boolean isViewFromObject(View object, Object instantiatedItem) {
            return object == instantiatedItem;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE: pages are recreated whenever the data set changes
            return -2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent. The view is attached to the pager only at the end of this
            // method.
            ViewGroup itemView = (ViewGroup) getLayoutInflater().inflate(R.layout.page_preview, null);
            // The container is located by tag and then given a position-specific id, so that the
            // fragment add below targets this page's container.
            ViewGroup fragmentContainer = itemView.findViewWithTag("fragment_container");

            int id = getFragmentContainerId(position);
            fragmentContainer.setId(id);
            // A tap on the page opens the full category at that page.
            fragmentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment is looked up again at click time rather than captured when the
                    // page is built.
                    openPage((PageFragment) pageFactory.getFragment(position));
                }
            });

            // A plain commit throws IllegalStateException after the activity's state has been
            // saved. The catch then retries the same add with commitAllowingStateLoss.
            try {
                getSupportFragmentManager().beginTransaction().add(id, pageFactory.getFragment(position)).commit();
            } catch (IllegalStateException e) {
                // Fall back to the alternative commit when the regular one is rejected
                getSupportFragmentManager().beginTransaction().add(id, pageFactory.getFragment(position)).commitAllowingStateLoss();
            }

            TextView title = (TextView) itemView.findViewById(R.id.fragment_title);
            title.setText(getPageTitle(position));

            // The returned item is the view itself, which is why isViewFromObject compares by
            // identity.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the factory's fragment for this position before detaching the page view.
            getSupportFragmentManager().beginTransaction().remove(pageFactory.getFragment(position)).commit();
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(pageFactory.getTitleRes(position));
        }

        @Override
        public float getPageWidth(int position) {
            // Every page has the same width, derived in onCreate.
            return pageScale;
        }

    }

}
