/*
 * Base page fragment for the application's screens. A navigator attaches it with a layout id,
 * optional params and a result callback. The fragment then inflates that layout, records the
 * activity's content root and forwards HUD menu actions (back, play/pause, HUD toggle) to the
 * navigator and the application's presenters. init must run before onCreateView, because inflation
 * uses layoutResId. A value stored through setResultData is handed to the callback when the view
 * is destroyed. Closing runs dismiss, goBack or navigateBack into onClose, then onBack, then
 * popBackStack, so subclasses override onClose to step in.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renrovel.HWSDK.HWDataContext;
import com.renrovel.HWSDK.HWError;
import com.renrovel.HWSDK.Presenters.ViewStateKey;
import com.renrovel.glass.managers.app.GlassApplication;
import com.renrovel.glass.views.base.HudMenu;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PageFragment extends Fragment implements HudMenu.MenuCallback, HWPresenter {
    public PageParams pageParams;
    public int layoutResId;
    public Map<String, Object> extras;

    /**
     * Set together with navigator and pageController by attachPresenterWithCallback; it stays null
     * until then, which the pause, resume and create-view handlers check.
     */
    public FragmentNavigator presenter;
    /**
     * The same navigator as presenter, under the names some pages use.
     */
    public FragmentNavigator navigator;
    public FragmentNavigator pageController;
    /**
     * Handed to resultCallback in onDestroyView; it stays null unless setResultData runs.
     */
    public Object result;
    public ViewGroup rootContainer;
    public View contentView;

    public HWDataContext dataContext;


    @Override
    public HudMenu.ResetMode getResetMode() {
        return HudMenu.ResetMode.None;
    }

    @Override
    public boolean isPlaying2() {
        return true;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    /**
     * Null params and extras are replaced with fresh empty objects, so later reads need no null
     * checks. A layout id of 0 throws, but only after the params, extras and data context are
     * already assigned.
     */
    public void init(int layoutResId, PageParams pageParams, HWDataContext dataContext, Map<String, Object> extras){
        {
            this.pageParams = pageParams;

            if (this.pageParams == null) {
                this.pageParams = new PageParams();
            }

        }

        {
            this.extras = extras;

            if (this.extras == null) {
                this.extras = new HashMap<>();
            }

        }


        this.dataContext = dataContext;
        this.layoutResId = layoutResId;

        if (this.layoutResId == 0) {
            throw new RuntimeException("Can't load layout for class " + getClass().getName());
        }
    }

    public PageParams getPageParams(){
        return pageParams;
    }

    /**
     * Both shortcuts pass a null callback, so no result is reported for pages attached through
     * them.
     */
    public void attachPresenter(FragmentNavigator presenter, int layoutResId) {
        attachPresenterWithCallback(presenter, layoutResId, null, null);
    }


    public void attachPresenterWithParams(FragmentNavigator presenter, int layoutResId, PageParams params) {
        attachPresenterWithCallback(presenter, layoutResId, params, null);
    }

    public FragmentNavigator.ResultCallback resultCallback;

    /**
     * Stores the navigator under all three field names along with the callback, then runs init
     * with the navigator's data context and no extras. presenter must be non-null because its data
     * context is read here.
     */
    public void attachPresenterWithCallback(FragmentNavigator presenter, int layoutResId, PageParams params, FragmentNavigator.ResultCallback callback) {
        PageFragment.this.presenter = presenter;
        navigator = presenter;
        pageController = presenter;
        resultCallback = callback;

        init(layoutResId, params, presenter.getDataContext(), null);
    }

    @Override
    public void attachPresenterWithCallback(Navigator presenter, int layoutResId, PageParams params, FragmentNavigator.ResultCallback callback) {
        // Interface overload: the cast requires the Navigator to be a FragmentNavigator, otherwise
        // it throws ClassCastException.
        attachPresenterWithCallback((FragmentNavigator) presenter, layoutResId, params, callback);
    }

    public ViewGroup getContentRoot() {
        // Returns the activity's android.R.id.content view, not this fragment's inflated layout,
        // so the fragment must be attached to an activity.
        return (ViewGroup) getActivity().findViewById(android.R.id.content);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Runs on each view destruction; without a setResultData call the callback receives null.
        if (resultCallback != null) {
            resultCallback.onResult(result);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only LocationSnackbarFragment or ResumablePage pages take part: addMenu on pause pairs
        // with openMenu on resume.
        if (this instanceof LocationSnackbarFragment || this instanceof ResumablePage) {
            if (presenter != null) {
                presenter.addMenu(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this instanceof LocationSnackbarFragment || this instanceof ResumablePage) {
            if (presenter != null) {
                presenter.openMenu(this);
            }
        }
    }

    public AppStateManager getStateManager() {
        return getGlassApp().getAppCallbacks();
    }

    /**
     * Alias for getStateManager, for pages that use this name.
     */
    public AppStateManager getApplicationCore() {
        return getStateManager();
    }

    public NavigationController getNavigation(){
        return getGlassApp().getMainSession();
    }

    public void setResultData(Object result) {
        this.result = result;
    }

    public String viewStateKey = "";

    public void setupRootClickListener(View view){
        // Listens on rootContainer, the activity content root set in onCreateView, not on the
        // passed view; clicks call the navigator's onClicked when they happen.
        if (this instanceof RootClickablePage || this instanceof LocationSnackbarFragment) {
            ViewGroup root = rootContainer;
            if (root != null) {
                root.setOnClickListener(v -> presenter.onClicked());
            } else {
                Log.e("RootContentNull", "page = " + getClass().getName());
            }
        }
    }

    @Override
    public void onViewCreated(@ApiMarker View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Postpones the enter transition. After the view's queued post runs, a zero-duration timed
        // postpone lets it start, so the transition waits about one message-queue pass for the
        // layout.
        postponeEnterTransition();
        setupRootClickListener(view);
        view.post(this::postponeEnterNow);
    }

    private void postponeEnterNow(){
        postponeEnterTransition(0, TimeUnit.MILLISECONDS);
    }

    public MenuType getDefaultMenu() {
        return MenuType.Menu;
    }

    @Override
    public void onMenuClick() {
        presenter.popBackStack();
    }

    @Override
    public void onPlayPauseClick() {
        // Chooses by the radio presenter's public playing state: pause when playing, otherwise
        // playCurrent.
        if (getGlassApp().getAppCallbacks().getRadioPresenter().getPublicState().isPlaying()) {
            getGlassApp().getAppCallbacks().getPlaybackController().pause();
        } else {
            getGlassApp().getAppCallbacks().getPlaybackController().playCurrent();
        }
    }

    @Override
    public void onHudClick() {
        // Flips the current HUD state, applies it to the host activity and the HUD settings, then
        // passes the old state to setPlaying. For example, current false gives true to both and
        // calls setPlaying(false). presenter must be attached, since its activity is used.
        boolean onHUD = getGlassApp().getAppCallbacks().getNavigationPresenter().getPublicState().isOnHUDMode();

        boolean onHudMode = !onHUD;

        presenter.getActivity().setHudMode(onHudMode);
        getGlassApp().getAppCallbacks().getHudSettings().setHudMode(onHudMode);

        setPlaying(onHUD);
    }

    @Override
    public void onResetClick() {
    }

    @Override
    public void setPlaying(boolean playing) {
    }

    @Override
    public boolean isSearchVisible() {
        return true;
    }

    @Override
    public void onSearchClick() {
    }

    public GlassApplication getGlassApp() {
        // The pages of the activity stack have no presenter, so the application is the singleton.
        return GlassApplication.getInstance();
    }
    public Context baseContext;

    public static final String DEBUG_NOTIFICATION_CHANNEL_ID = "DebugNotificaitonChanalID";


    public boolean flagReady = false;

    @Override
    public void onStart() {
        super.onStart();
        // A fresh key on each start; onStop uninstalls the radio presenter's view-state handler
        // under this same key, so starts and stops pair up.
        viewStateKey = ViewStateKey.generateUniqueKey("GlassPageFragment");
    }

    public void onHudChanged(boolean isOn){

    }

    /**
     * The category screen switched its HUD mode.
     */
    public void setHudMode(boolean hudMode) {
        // Forwards to the onHudChanged hook, which does nothing unless a subclass overrides it.
        onHudChanged(hudMode);
    }

    /**
     * Called while the category pager scrolls this page.
     */
    public void onPageHidden() {
    }

    public static final String SCREEN_TYPE = "screen_type";

    /**
     * The kind of page its category provider made it as (argument SCREEN_TYPE); the menu otherwise.
     */
    public ScreenType getScreenType() {
        Bundle args = getArguments();
        // Missing arguments or a missing key fall back to Menu; a stored value must be a
        // ScreenType for the cast to succeed.
        return args != null && args.containsKey(SCREEN_TYPE) ? (ScreenType) args.getSerializable(SCREEN_TYPE) : ScreenType.Menu;
    }

    /**
     * Called when the page is shown to or hidden from the user inside a pager.
     */
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The base class records the hint first, then subclasses hear about it through
        // onVisibilityChanged.
        onVisibilityChanged(isVisibleToUser);
    }

    /**
     * The back key (FragmentNavigator.dismissTop) closes the page only when it is cancelable.
     */
    public void dismiss() {
        if (isCancelable()) {
            onClose();
        }
    }

    /**
     * Default true, so dismiss closes every page unless a subclass overrides this.
     */
    public boolean isCancelable() {
        return true;
    }

    /**
     * The page's own back button. Unlike the back key, it closes a page that is not cancelable too.
     */
    public void goBack() {
        onClose();
    }

    /**
     * Same as goBack: closes without checking isCancelable.
     */
    public void navigateBack() {
        onClose();
    }

    /**
     * Closing the page; a page that must confirm or save first overrides this.
     */
    public void onClose() {
        onBack();
    }

    public void onBack() {
        // Needs an attached presenter.
        presenter.popBackStack();
    }



    @Override
    public void onStop() {
        super.onStop();
        getStateManager()
                .getRadioPresenter()
                .uninstallViewStateHandler(viewStateKey);
    }

    public void onViewReady(View view){

    }

    public View getRootView() {
        return getView();
    }

    public void setupView(View view, Bundle savedInstanceState) {
        // The default setup only calls the onViewReady hook. onCreateView calls this before
        // rootContainer is assigned, so overrides cannot rely on rootContainer yet.
        onViewReady(view);
    }


    public View getFirstContentChild() {
        // First child of the activity content root; ViewGroup.getChildAt returns null when the
        // root has no children.
        return getContentRoot().getChildAt(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false so that the fragment manager adds the view itself;
        // layoutResId comes from init.
        View view = inflater.inflate(layoutResId, container, false);

        baseContext = getActivity().getBaseContext();

        // Only the fragment stack's host has a HUD page state; category pages have no presenter.
        if (presenter != null) {
            // isHudMode is false by default, so the host's HUD page flag is cleared unless a
            // subclass overrides it.
            if (isHudMode()) {
                presenter.getActivity().setHudPage(true);
            } else {
                presenter.getActivity().setHudPage(false);
            }
        }

        setupView(view, savedInstanceState);
        rootContainer = getContentRoot();

        return view;
    }

    public boolean isHudMode() {
        return false;
    }


    public void showToast(String message) {
        // Posting to the UI thread lets any thread call this; getActivity must be non-null at call
        // time.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showError(HWError error) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the error's reason text as a short toast on the UI thread.
                Toast.makeText(getContext(), error.getReason(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
