/*
 * Builds the welcome pager's three fixed pages, adds an optional location-access page, and tracks
 * whether the welcome has been completed. Tapping the access button marks access as requested and
 * then asks either through the core's welcome presenter or through PermissionsManager. Completion
 * follows only when a grant is reported through onLocationPermissionGranted, or when
 * onActivityResumed finds location granted, and in both cases only after that tap. The same object
 * serves as the pager's adapter, page listener and page transformer. isPermissionFlowFinished also
 * waits for notifications unless the presenter reports that none are needed.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renrovel.HWSDK.HWPermissionRequestType;
import com.renrovel.HWSDK.HWWelcomePagePresenter;
import com.renrovel.HWSDK.SettingsPagePresenter;
import com.renrovel.glass.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The welcome pages: how to place the phone, HUD mode, the widgets and, when asked for, a last
 * page that requests location access. The welcome is completed once that access is granted from
 * the access page; without the access page it is never completed here, and the screen is left
 * with its close button.
 * <p>
 * It is also the pager's page listener and page transformer: pages fade as they slide.
 */
public class WelcomePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    /**
     * Holds one page's title and text resources; access marks the single page that gets the
     * request button.
     */
    private static final class Page {
        final int titleId;
        final int textId;
        final boolean access;

        Page(int titleId, int textId, boolean access) {
            this.titleId = titleId;
            this.textId = textId;
            this.access = access;
        }
    }

    private final Activity activity;
    private final PermissionsManager permissions;
    private final List<Page> pages = new ArrayList<>();
    /**
     * Set by the access button and checked by both completion paths, so access that was granted
     * before the button was tapped never completes the welcome on its own.
     */
    private boolean accessRequested = false;
    private boolean completed = false;
    /**
     * Set only by the presenter constructor. With the PermissionsManager constructor it stays
     * null, and the access button asks through permissions instead.
     */
    private HWWelcomePagePresenter welcomePresenter;
    private boolean notificationsGranted = false;

    /**
     * showCloseButton belongs to the hosting screen; the pages are the same with or without it.
     */
    public WelcomePagerAdapter(Activity activity, PermissionsManager permissions, boolean showCloseButton, boolean showAccessPage) {
        this.activity = activity;
        this.permissions = permissions;

        pages.add(new Page(R.string.welcome_page_mount_title, R.string.welcome_page_mount_text, false));
        pages.add(new Page(R.string.welcome_page_hud_title, R.string.welcome_page_hud_text, false));
        pages.add(new Page(R.string.welcome_page_widgets_title, R.string.welcome_page_widgets_text, false));
        if (showAccessPage) {
            pages.add(new Page(R.string.welcome_page_access_title, R.string.welcome_page_access_text, true));
        }
    }

    /**
     * The fragment stack's welcome: the access page asks through the core's welcome presenter,
     * which runs the permission requests registered with it.
     */
    public WelcomePagerAdapter(Activity activity, SettingsPagePresenter settings, HWWelcomePagePresenter welcomePresenter,
                               boolean showCloseButton, boolean showAccessPage) {
        // Builds the pages with a new PermissionsManager, then keeps the presenter, which switches
        // the access button to the presenter path.
        this(activity, new PermissionsManager(activity), showCloseButton, showAccessPage);
        this.welcomePresenter = welcomePresenter;
    }

    public void onNotificationPermissionGranted() {
        notificationsGranted = true;
    }

    public boolean isPermissionFlowFinished() {
        // The flow is finished once the welcome is completed and notifications are either granted
        // or not needed. For example, a completed welcome with a pending notification request
        // gives false until onNotificationPermissionGranted is called.
        return completed && (notificationsGranted || !welcomePresenter.isNeedPushNotificationRequest());
    }

    /**
     * The access was granted after the access page asked for it.
     */
    public void onLocationPermissionGranted() {
        // A grant reported before the access button was tapped leaves completed false.
        if (accessRequested) {
            completed = true;
        }
    }

    public boolean isCompleted() {
        return completed;
    }

    /**
     * Back on screen, e.g. from the system settings: access granted there after the access page
     * asked for it completes the welcome too.
     */
    public void onActivityResumed() {
        // Completes the welcome when the grant was made outside the app, for example in the system
        // settings, but only once the page has asked.
        if (accessRequested && permissions.isLocationGranted()) {
            completed = true;
        }
    }

    // PagerAdapter

    @Override
    public int getCount() {
        // Gives three pages, or four with the access page.
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Page page = pages.get(position);
        // The view is not attached at inflation because it is added to the container explicitly
        // below.
        View view = LayoutInflater.from(activity).inflate(R.layout.welcome_page, container, false);
        ((TextView) view.findViewById(R.id.welcome_page_title)).setText(page.titleId);
        ((TextView) view.findViewById(R.id.welcome_page_text)).setText(page.textId);

        // Only the access page configures and shows the button; other pages leave it as the layout
        // defines it.
        if (page.access) {
            Button accessButton = view.findViewById(R.id.welcome_page_button);
            accessButton.setText(R.string.welcome_page_access_button);
            accessButton.setVisibility(View.VISIBLE);
            accessButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before the request is made, so a grant result arriving through either
                    // path already finds it true.
                    accessRequested = true;
                    if (welcomePresenter != null) {
                        // Locations first; the page lists notifications too on newer systems, asked next.
                        welcomePresenter.getAccessForRequest(HWPermissionRequestType.LOCATIONS, error -> {
                            // Notifications are asked only after the location request has
                            // answered, and only when isAskAllRequests is false. Both answers,
                            // error or not, are ignored here.
                            if (!welcomePresenter.isAskAllRequests()) {
                                welcomePresenter.getAccessForRequest(HWPermissionRequestType.NOTIFICATIONS, next -> { });
                            }
                        });
                    } else {
                        permissions.requestLocation(activity);
                    }
                }
            });
        }

        // The view itself is the page's key object, which isViewFromObject compares by identity
        // and destroyItem removes.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // OnPageChangeListener

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Page selection, scrolling and scroll-state changes need no handling here.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // PageTransformer

    /**
     * position is 0 for the page in view and -1/1 for its neighbours: a page fades out as it
     * leaves and its text slides a little slower than the page.
     */
    @Override
    public void transformPage(View page, float position) {
        // Clamped so that pages more than one width away stay fully transparent instead of getting
        // negative alpha. Position 0.3 gives alpha 0.7, and position -1.5 gives 0.
        float offset = Math.min(1.0f, Math.abs(position));
        page.setAlpha(1.0f - offset);
        View text = page.findViewById(R.id.welcome_page_text);
        if (text != null) {
            // The text is offset by a quarter of the page width per unit of position. At position
            // 0.5 on a 400 px page, that is 50 px.
            text.setTranslationX(position * page.getWidth() * 0.25f);
        }
    }
}
