/*
 * Runs the welcome pages: it builds a permission presenter with a location request and, on API 33
 * and later, a notifications request, then reads page parameters to decide whether to show a close
 * button and the access page. A ViewPager is filled by an adapter that also serves as its page
 * listener and page transformer, with a dots indicator and a vector close button on top.
 * onViewReady must run first, because it sets welcomePresenter and pagerAdapter, which are used
 * later. After permission results and on resume, the code re-checks the permission states, tells
 * the adapter about any grants and moves to the main menu once every request has been asked and
 * the adapter's permission flow is finished.
 */
package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.renrovel.HWSDK.HWNavigationSession;
import com.renrovel.HWSDK.HWPermissionRequestState;
import com.renrovel.HWSDK.HWPermissionRequestStore;
import com.renrovel.HWSDK.HWWelcomePagePresenter;
import com.renrovel.HWSDK.LocationHWPermissionRequest;
import com.renrovel.HWSDK.NotificationsHWPermissionRequest;
import com.renrovel.glass.R;
import com.renrovel.glass.views.base.SVGButton;
import com.make.dots.dotsindicator.DotsIndicator;

public class WelcomeFragment extends PageFragment {

    public static final String SHOW_ACCESS_PAGE_KEY = "ShowAccessPage";
    public static final String CLOSE_BUTTON_SHOW_KEY = "CloseButtonShow";

    public static final int MAX_ALPHA = 255;

    public FrameLayout welcomeContainer;

    public HWWelcomePagePresenter welcomePresenter;

    public WelcomePagerAdapter pagerAdapter;

    public ViewPager pager;
    public DotsIndicator dotsIndicator;

    public boolean closeButtonShown = false;

    public ViewGroup closeButtonContainer;

    public Snackbar snackbar;

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);

        // The presenter must exist before any request is added to it below.
        this.welcomePresenter = HWWelcomePagePresenter.init(this.getStateManager().getSdkContext());

        // Registers the current activity with the permission store before any request objects are
        // created.
        HWPermissionRequestStore.Companion.registerActivity(this.getActivity());
        LocationHWPermissionRequest locationHWPermissionRequest = new LocationHWPermissionRequest();

        // API 33 is Android 13, where notification posting became a runtime permission, so older
        // devices only get the location request.
        if (Build.VERSION.SDK_INT >= 33) {
            NotificationsHWPermissionRequest notificationsHWPermissionRequest;
            notificationsHWPermissionRequest = new NotificationsHWPermissionRequest(this.getActivity(), "DebugNotificaitonChanalID");
            this.welcomePresenter.addRequest(notificationsHWPermissionRequest);
        }

        this.welcomePresenter.addRequest(locationHWPermissionRequest);
        // Called only after both requests have been added, so the rules cover all of them.
        this.welcomePresenter.acceptRules();

        // Defaults apply when parameters are missing or a key is absent: the access page is shown
        // and the close button is hidden.
        boolean showAccessPage = true;

        if (this.getPageParams() != null) {
            // The get() null check separates an absent key from a stored false, since getBoolean
            // would return false either way.
            if (this.getPageParams().get(WelcomeFragment.CLOSE_BUTTON_SHOW_KEY) != null) {
                this.closeButtonShown = this.getPageParams().getBoolean(WelcomeFragment.CLOSE_BUTTON_SHOW_KEY);
            }
            if (this.getPageParams().get(WelcomeFragment.SHOW_ACCESS_PAGE_KEY) != null)
                showAccessPage = this.getPageParams().getBoolean(WelcomeFragment.SHOW_ACCESS_PAGE_KEY);
        }

        this.welcomeContainer = view.findViewById(R.id.welcome_container);
        this.closeButtonContainer = view.findViewById(R.id.welcome_close_button);

        View welcomeView = this.getLayoutInflater().inflate(R.layout.welcome_view, this.welcomeContainer);
        this.pager = welcomeView.findViewById(R.id.welcome_pager);
        this.pagerAdapter = new WelcomePagerAdapter(this.getActivity(), this.getStateManager().getSettings(), this.welcomePresenter, this.closeButtonShown, showAccessPage);
        this.pagerAdapter = new WelcomePagerAdapter(this.getActivity(), this.getStateManager().getSettings(), this.welcomePresenter, this.closeButtonShown, showAccessPage);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setClipChildren(true);

        // The same adapter object gets page-change callbacks and also transforms each page during
        // scrolling.
        this.pager.addOnPageChangeListener(this.pagerAdapter);
        // Passing false keeps the normal child drawing order while the transformer runs.
        this.pager.setPageTransformer(false, this.pagerAdapter);

        // When opened with a close button, start on the last page
        if (this.closeButtonShown) {
            this.pager.setCurrentItem(this.pagerAdapter.getCount() - 1);
        }

        // The limit equals the page count, so no page is destroyed while off screen; with 4 pages,
        // all 4 stay alive.
        this.pager.setOffscreenPageLimit(this.pagerAdapter.getCount());

        Button closeButton = SVGButton.builder(getContext())
                .setPath("m45.2,0 l-20.5,20.5 l-20.5,-20.5 l-4.2,4.2 l20.5,20.5 l-20.5,20.5 l4.2,4.2 l20.5,-20.5 l20.5,20.5 l4.2,-4.2 l-20.5,-20.5 l20.5,-20.5z")
                .setX(-200f).setY(-200f)
                .setScale(8f)
                .setColor(
                        Color.WHITE,
                        0xAAFFFFFF,
                        0x33FFFFFF
                )
                .build();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing just pops the back stack; no permission state is changed.
                WelcomeFragment.this.presenter.popBackStack();
            }
        });

        // The button is always added, and only the container's visibility decides whether it can
        // be seen.
        closeButtonContainer.addView(closeButton);

        // GONE rather than INVISIBLE, so the hidden container takes no layout space.
        this.closeButtonContainer.setVisibility(this.closeButtonShown ? View.VISIBLE : View.GONE);

        dotsIndicator = welcomeView.findViewById(R.id.dotsIndicator);
        dotsIndicator.setViewPager(this.pager);
    }

    public final Snackbar showSnackbar(@StringRes int message) {
        // The snackbar is anchored to the rootView found inside the first content child, which the
        // cast requires to be a RelativeLayout.
        View view = ((RelativeLayout)this.getFirstContentChild().findViewById(R.id.rootView));
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);

        ViewGroup viewGroup = (ViewGroup)snackbar.getView();

        // Stretches the snackbar to the full width of its parent instead of its default width.
        viewGroup.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        viewGroup.setBackgroundColor(Color.parseColor("#1b1d1f"));

        // Only direct TextView children are recolored white; text views nested deeper keep their
        // color.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);

            if (v instanceof TextView) {
                ((TextView)v).setTextColor(Color.WHITE);
            }
        }

        // Returned without being shown or stored in the snackbar field; the caller has to call
        // show().
        return snackbar;
    }

    public final void showMainMenu() {
        // Any visible snackbar is dismissed so it does not stay over the main menu.
        if (this.snackbar != null && this.snackbar.isShown())
            this.snackbar.dismiss();

        // Navigation is reset before a fresh session is installed, so the main menu starts without
        // leftover navigation state.
        this.getStateManager().resetNavigation();
        this.getStateManager().setNavigationSession(HWNavigationSession.init(this.getStateManager().getSdkContext()));

        PageFragment mainMenuPage = new HomeMenuPage();
        // The presenter and layout are attached before the page is handed to replaceFragment.
        mainMenuPage.attachPresenter(this.presenter, R.layout.page_main_menu);
        this.presenter.replaceFragment(mainMenuPage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed to the store first, so the presenter's state checks below already see
        // the new grants.
        HWPermissionRequestStore.Companion.onRequestPermissionsResult(requestCode, grantResults);

        if (this.welcomePresenter.getGeolocationState() == HWPermissionRequestState.ACCEPTED) {
            this.pagerAdapter.onLocationPermissionGranted();
        }

        if (this.welcomePresenter.getPushNotificationsState() == HWPermissionRequestState.ACCEPTED) {
            this.pagerAdapter.onNotificationPermissionGranted();
        }

        // Both conditions are needed: every request must have been asked and the adapter's flow
        // must be finished, otherwise the user stays on the welcome pages.
        if (this.welcomePresenter.isAskAllRequests() && this.pagerAdapter.isPermissionFlowFinished()) {
            showMainMenu();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the page was opened with a close button, resuming never updates the adapter or
        // jumps to the main menu.
        if (!this.closeButtonShown) {
            if (this.welcomePresenter.getGeolocationState() == HWPermissionRequestState.ACCEPTED) {
                this.pagerAdapter.onLocationPermissionGranted();
            }

            if (this.welcomePresenter.getPushNotificationsState() == HWPermissionRequestState.ACCEPTED) {
                this.pagerAdapter.onNotificationPermissionGranted();
            }

            if (this.welcomePresenter.isAskAllRequests() && this.pagerAdapter.isPermissionFlowFinished()) {
                showMainMenu();
            }
        }
    }

    @Override
    public boolean isPlaying2() {
        // Always reports that nothing is playing.
        return false;
    }
}
