/*
 * Shows a horizontal pager of external app cards, one per AppInfo from the subclass's
 * createApps(). onCreate builds the list and sizes pages from the display, onResume attaches the
 * adapter, and onStart stores the category name, which page-selection logging and openApp read
 * back. Each card shows a screenshot, a title and a link button; tapping the button or the overlay
 * goes through openApp, which logs an event and hands the app to AppLauncher.
 */
package com.renrovel.glass.controllers.support;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renrovel.glass.R;
import com.renrovel.glass.controllers.GlassActivity;
import com.renrovel.glass.views.base.SVGButton;

import java.util.List;

import unnamed.AppInfo;
import unnamed.AppLauncher;
import unnamed.DimensionUtils;

public abstract class ExternalAppsPreviewActivity extends GlassActivity  {

    private static final int BACKGROUND_COLOR = Color.parseColor("#1a1b1f");
    private static final int ICON_COLOR = Color.parseColor("#53555B");

    /**
     * Filled once in onCreate; getApp, getAppCount and the adapter index into it, so none of them
     * may run before onCreate.
     */
    private List<AppInfo> apps;

    private RelativeLayout rootLayout;

    private ViewPager pager;

    private AppPagerAdapter adapter;

    private float pageWidth = 0.0f;

    public AppInfo getApp(int position){
        return apps.get(position);
    }

    public int getAppCount() {
        return apps.size();
    }

    /**
     * Called from onCreate after super.onCreate, so subclasses may use resources such as
     * getString; list order is page order.
     */
    @NonNull
    public abstract List<AppInfo> createApps();

    public abstract String getCategoryName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        apps = createApps();

        setContentView(R.layout.activity_paged);

        this.rootLayout = (RelativeLayout) findViewById(R.id.root);
        this.pager = (ViewPager) findViewById(R.id.pager);

        // The same padding goes on both sides, and with clipToPadding false the neighbouring pages
        // show in the padded strips.
        int paddingLeft = (int)getResources().getDimension(R.dimen.preview_viewpager_padding_left);

        pager.setPadding(paddingLeft,0,paddingLeft,0);
        pager.setClipToPadding(false);

        Point point = getDisplaySize();

        // Page width follows display height: for a 1920x1080 point with 40px padding, maxHeight =
        // 540 * 1.775 = 958.5 and maxWidth = 1920 - 80 = 1840, giving about 0.52.
        float maxHeight = (point.y / 2.0f) * 1.775f;
        float maxWidth = point.x - (paddingLeft * 2);

        // Page width as a fraction of the pager's inner width
        pageWidth = maxHeight / maxWidth;

        adapter = new AppPagerAdapter();

        pager.addOnPageChangeListener(adapter);
        pager.setPageMargin(DimensionUtils.toPx(8));
    }

    @Override
    public void onResume() {
        super.onResume();

        // setAdapter starts the pager from the first page, so the current item is saved and
        // restored; setting the adapter again also rebuilds the cards, which re-checks
        // install-dependent labels. On the first resume the saved item is 0.
        int cachePosition = pager.getCurrentItem();

        pager.setAdapter(adapter);
        pager.setCurrentItem(cachePosition);
    }

    @Override
    public void onStart() {
        super.onStart();

        hudMenu.setNeedUseCircleButton(false);

        // The category must be stored here before any page change or tap, because onPageSelected
        // and openApp read it back for their analytics.
        getHudController().getAnalytics().logCategoryPreview(getCategoryName());
        getSettings().getCategoryState().setCurrentCategory(getCategoryName());
    }

    @Override
    public boolean isHudModeAllowed() {
        return false;
    }

    /**
     * Returns each card view itself as the page key, which is why isViewFromObject compares by
     * identity and destroyItem removes the object as a View.
     */
    public class AppPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

        @Override
        public int getCount() {
            return getAppCount();
        }

        @Override
        public float getPageWidth(int position) {
            return pageWidth;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            // Inflated without a parent and added to the container by hand at the end, as
            // PagerAdapter expects.
            ViewGroup view = (ViewGroup)getLayoutInflater().inflate(R.layout.app_preview, null);
            final AppInfo info = apps.get(position);

            ImageView screen = (ImageView) view.findViewById(R.id.app_screen);

            // Context.getDrawable(int) exists only from API 21; older versions use the Resources
            // lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                screen.setImageDrawable(getDrawable(info.getScreenshotRes()));
            } else {
                screen.setImageDrawable(getResources().getDrawable(info.getScreenshotRes()));
            }

            ((TextView)view.findViewById(R.id.app_title)).setText(info.getTitle());

            Button openInStore = (Button) view.findViewById(R.id.link_button);

            // Button and overlay both route to openApp with the same AppInfo, so either tap logs
            // and launches the same way.
            openInStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openApp(info);
                }
            });

            view.findViewById(R.id.link_overlay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openApp(info);
                }
            });

            ViewGroup linkIconRoot = (ViewGroup)view.findViewById(R.id.link_icon_root);

            SVGButton linkIcon = SVGButton.builder(ExternalAppsPreviewActivity.this)
                    .setColor(ICON_COLOR, ICON_COLOR, ICON_COLOR)
                    .setPath("M18.5,7.1c-0.3,0-0.6-0.3-0.6-0.6V2.8l-5.6,5.6c-0.3,0.3-0.8,0.3-1.2,0c-0.3-0.3-0.3-0.8,0-1.2l5.6-5.6h-4c-0.3,0-0.6-0.3-0.6-0.6V0.6c0-0.3,0.3-0.6,0.6-0.6h5.4c0.8,0,1.4,0.6,1.4,1.4v5.1c0,0.3-0.3,0.6-0.6,0.6H18.5zM17.8,17.7L17.8,17.7H1.6L1.7,1.6h4.9C6.8,1.6,7,1.4,7,1.2V0.4C7,0.2,6.8,0,6.6,0H1.7C0.8,0,0,0.8,0,1.7v16.1c0,0.9,0.7,1.7,1.7,1.7h16.1c0.9,0,1.7-0.7,1.7-1.7v-4.9c0-0.2-0.2-0.4-0.4-0.4h-0.9c-0.2,0-0.4,0.2-0.4,0.4V17.7z")
                    .setX(-325)
                    .setY(-240)
                    .setScale(30)
                    .build();

            // The one special-cased package gets a fixed description and a learn-more label; every
            // other app shows open or download by whether it is installed right now.
            if(info.getPackageName().equals("com.renrovel.drive")){
                ((TextView)view.findViewById(R.id.label_descript)).setText(getString(R.string.external_app_renrovel_drive_description));
                openInStore.setText(R.string.learn_more_button);
            } else {
                openInStore.setText(AppLauncher.isInstalled(ExternalAppsPreviewActivity.this, info.getPackageName()) ? R.string.caps_title_link_open : R.string.caps_title_link_download);
            }

            linkIconRoot.addView(linkIcon, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public void onPageSelected(int position) {
            getHudController().getAnalytics().logAppAction(getSettings().getCategoryState().getCurrentCategory(), getApp(position).getAnalyticsName(), "open");
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private void openApp(AppInfo appInfo) {
        // "open_app" is logged only for an installed app that is not the special-cased package;
        // that package always logs "open_store".
        String eventName = !appInfo.getPackageName().equals("com.renrovel.drive") && AppLauncher.isInstalled(this, appInfo.getPackageName()) ? "open_app" : "open_store";

        getHudController().getAnalytics().logAppAction(getSettings().getCategoryState().getCurrentCategory(), appInfo.getAnalyticsName(), eventName);

        AppLauncher.open(this, appInfo, !appInfo.getPackageName().equals("com.renrovel.drive"));
    }

}
