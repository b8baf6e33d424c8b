/*
 * Base for settings screens: each subclass supplies a title string and fills the page in
 * buildContent, using the builders here to stack rows in rowsContainer, each row followed by a
 * divider. onViewReady binds the title, root layout and rows container and picks up a presenter
 * passed in the page params, while setupRootClickListener wires the back label and then calls
 * buildContent. Rows that navigate pass a presenter to the next page under PRESENTER_KEY, and
 * createPage turns a page class into a fragment that uses the page_settings layout. The user row
 * runs login, logout and profile editing through this page's navigator, then refreshes itself and
 * runs an optional callback.
 */
package com.renrovel.glass.controllers.settings;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWError;
import com.renrovel.HWSDK.HWSettingsPresenter;
import com.renrovel.HWSDK.HWUserPresenter;
import com.renrovel.glass.R;

import unnamed.BackgroundModeSettingsFragment;
import unnamed.DimensionUtils;
import unnamed.FragmentNavigator;
import unnamed.LoadingDialog;
import unnamed.LoginFragment2;
import unnamed.PageFragment;
import unnamed.PageParams;
import unnamed.ProfileEditFragment;
import unnamed.RootSettingsPage;
import unnamed.MeasureSettingsFragment;
import unnamed.LanguageSettingsFragment;
import unnamed.VehicleTypeSettingsFragment;
import unnamed.EngineTypeSettingsFragment;
import unnamed.AutoResetSettingsFragment;
import unnamed.CurrencySettingsFragment;
import unnamed.FuelConsumptionModeSettingsFragment;
import unnamed.FuelPriceModeSettingsFragment;

/**
 * Base class for all settings pages
 */
abstract public class SettingsPage extends PageFragment {

    public RelativeLayout rootLayout;
    public LinearLayout rowsContainer;

    /**
     * Presenter this page was opened with, read from the page params under PRESENTER_KEY.
     */
    public HWSettingsPresenter handedPresenter;

    /**
     * Key under which row clicks store a presenter for the next page, and under which onViewReady
     * reads it back.
     */
    public static final String PRESENTER_KEY = "settingPresenter";

    /**
     * NO_COLOR is -1, which setTextColor reads as the int 0xffffffff; rows that need no accent are
     * given it as their title color.
     */
    public static final int NO_COLOR = -1;

    public static final int DIVIDER_COLOR = Color.parseColor("#393a3f");
    public static final int ACCENT_COLOR = Color.parseColor("#16e083");

    /**
     * String resource that onViewReady puts into the settings_title label.
     */
    public abstract @StringRes int getTitleResId();
    /**
     * Called at the end of setupRootClickListener; any rows it adds need rowsContainer, which
     * onViewReady assigns.
     */
    public abstract void buildContent(View view);

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);

        // handedPresenter is taken from the page params only when present. Otherwise it keeps its
        // current value.
        if (getPageParams() != null && getPageParams().get(PRESENTER_KEY) != null){
            handedPresenter = (HWSettingsPresenter) getPageParams().get(PRESENTER_KEY);
        }

        rootLayout = (RelativeLayout) view.findViewById(R.id.root);

        TextView titleLabel = (TextView) view.findViewById(R.id.settings_title);
        titleLabel.setText(getString(getTitleResId()));

        View backgrnd = view.findViewById(R.id.titleBackground);
        // Registering a listener makes a view clickable, so taps on the title background, and
        // below on the root, are consumed by the empty handlers instead of reaching views behind
        // them.
        backgrnd.setOnClickListener(SettingsPage::onTitleClick);

        rowsContainer = (LinearLayout) view.findViewById(R.id.rows_container);

        rootLayout.setOnClickListener(SettingsPage::onRootClick);
    }

    @Override
    public void setupRootClickListener(View view) {
        super.setupRootClickListener(view);

        TextView backView = (TextView) view.findViewById(R.id.backTextView);
        backView.setOnClickListener(SettingsPage.this::onBackClick);

        // The back label's typeface is loaded from a font asset each time this method runs.
        backView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Renrovel.ttf"));

        // Content is built only after the back label is wired; every row builder adds to
        // rowsContainer, so onViewReady must already have set it.
        buildContent(view);
    }

    private void onBackClick(View v) {
        goBack();
    }

    public void clearRows() {
        // Removes the dividers as well as the rows, since both are children of rowsContainer.
        rowsContainer.removeAllViews();
    }

    public PremiumRow addAccentPremiumRow(@StringRes int titleResId, @StringRes int subtitleResId) {
        return addPremiumRow(titleResId, subtitleResId, ACCENT_COLOR);
    }

    public final PremiumRow addPremiumRow(@StringRes int titleResId, @StringRes int subtitleResId, int accentColor) {
        PremiumRow row = new PremiumRow(getContext());

        // Any id of -1 or below gives an empty subtitle; for example addPremiumRow(title, -1,
        // color) shows only the title.
        String subtitle = subtitleResId > -1 ? getString(subtitleResId) : "";
        row.setupRow(getString(titleResId), subtitle, accentColor);

        addRow(row);

        // With a null listener, a tap runs no action; the row is still clickable from its own
        // init, so the tap stops at the row.
        row.setOnClickListener(null);

        return row;
    }

    public SettingsRow addActionRow(String title, int colorResId, HWCore.EmptyBlock block) {
        SettingsRow row = new SettingsRow(getContext());
        // colorResId becomes the title text color through setTextColor, so it is used as a color
        // value; this form of setupRow also shows the arrow.
        row.setupRow(title, "", colorResId, null);

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null block leaves a row that takes taps and does nothing.
                if (block != null) {
                    block.call();
                }
            }
        });

        addRow(row);
        return row;
    }

    public SettingsRow addInfoRow(String title, int colorResId) {
        SettingsRow row = new SettingsRow(getContext());
        // withArrow false hides the arrow, and no click listener is set, so this row only displays
        // its title.
        row.setupRow(title, "", colorResId, null, false);

        addRow(row);

        return row;
    }

    /**
     * Same as addPremiumRow but with a ready subtitle string, so there is no resource lookup and
     * no -1 case.
     */
    public final PremiumRow addPremiumRowWithText(@StringRes int titleResId, String subtitle, int accentColor) {
        PremiumRow row = new PremiumRow(getContext());
        row.setupRow(getString(titleResId), subtitle, accentColor);

        addRow(row);

        row.setOnClickListener(null);

        return row;
    }

    public PremiumRow addAccentPremiumRowWithText(@StringRes int titleResId, String subtitle) {
        return addPremiumRowWithText(titleResId, subtitle, ACCENT_COLOR);
    }

    public SettingsRow addAccentSettingsRow(@StringRes int titleResId, @StringRes int subtitleResId, boolean requiresPro, Class pageClass, HWSettingsPresenter presenter) {
        // requiresPro only picks the title color: ACCENT_COLOR when true, NO_COLOR (-1) otherwise.
        return addSettingsRow(titleResId, subtitleResId, requiresPro ? ACCENT_COLOR : NO_COLOR, pageClass, presenter);
    }

    public final SettingsRow addSettingsRow(@StringRes int titleResId, @StringRes int subtitleResId, int accentColor, Class pageClass, HWSettingsPresenter presenter) {
        SettingsRow row = new SettingsRow(getContext());
        String subtitle = subtitleResId > -1 ? getString(subtitleResId) : "";
        // The row stores the presenter but is not refreshed here, so it shows the resource
        // subtitle until refresh runs.
        row.setupRow(getString(titleResId), subtitle, accentColor, presenter);

        addRow(row);

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageParams params = new PageParams();
                // The presenter captured when the row was built is handed on, even if
                // row.setPresenter later changes the row's own presenter.
                params.put(PRESENTER_KEY, presenter);

                FragmentNavigator navigator = getRowNavigator(SettingsPage.this);
                // The new page gets this page's presenter as its navigator; createPage returns
                // null for any class it does not list.
                navigator.showStandard(createPage(pageClass, getClickNavigator(SettingsPage.this), params, null));
            }
        });

        return row;
    }

    public SettingsRow addAccentSettingsRowWithText(@StringRes int titleResId, String subtitle, boolean requiresPro, Class pageClass, HWSettingsPresenter presenter) {
        return addSettingsRowWithText(titleResId, subtitle, requiresPro ? ACCENT_COLOR : NO_COLOR, pageClass, presenter);
    }

    public final SettingsRow addSettingsRowWithText(@StringRes int titleResId, String subtitle, int accentColor, Class pageClass, HWSettingsPresenter delegate) {
        SettingsRow row = new SettingsRow(getActivity());
        row.setupRow(getString(titleResId), subtitle, accentColor, delegate);

        addRow(row);

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageParams params = new PageParams();
                // Unlike addSettingsRow, this reads row.presenter at click time, so a presenter
                // set later through setPresenter is the one handed on.
                params.put(PRESENTER_KEY, row.presenter);

                FragmentNavigator navigator = getRowsNavigator(SettingsPage.this);
                navigator.showStandard(createPage(pageClass, getSettingsNavigator(SettingsPage.this), params, null));
            }
        });

        return row;
    }

    public UserRow addUserRow(HWUserPresenter presenter, HWCore.EmptyBlock block) {
        UserRow row = new UserRow(getContext());

        // setupRow only stores the presenter and callbacks and the row is not refreshed here, so
        // callers must call refresh for it to show the user state.
        row.setupRow(presenter, new UserRow.UserRowCallbacks() {
            @Override
            public void logout() {
                // The loading dialog stays on screen until the logout callback runs.
                LoadingDialog loadingDialog = LoadingDialog.create(getActivity());

                loadingDialog.show();

                presenter.logout(new HWCore.ErrorBlock() {
                    @Override
                    public void call(@Nullable HWError error) {
                        // runOnUiThread makes the dismiss, refresh and block run on the UI thread
                        // whatever thread calls back; they run whether error is null or not.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();

                                row.refresh();

                                if (block != null) {
                                    block.call();
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void login() {
                PageFragment fragment = new LoginFragment2();
                fragment.attachPresenterWithCallback(getLoginNavigator(SettingsPage.this), R.layout.activity_login_popup, null, new FragmentNavigator.ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        // Only a Boolean true counts as a successful login; null or false leaves
                        // the row unchanged, and a non-null result must be a Boolean for the cast.
                        if (result != null && (Boolean) result) {
                            row.refresh();

                            if (block != null) {
                                block.call();
                            }
                        }
                    }
                });

                // Login opens as a popup, while profile editing below is shown as a standard page.
                getLogoutNavigator(SettingsPage.this).showPopupFragment(fragment);
            }

            @Override
            public void editProfile() {
                PageFragment fragment = new ProfileEditFragment();
                fragment.attachPresenter(getEditNavigator(SettingsPage.this), R.layout.page_profile_edit);

                getProfileNavigator(SettingsPage.this).showStandard(fragment);
            }
        });


        addRow(row);

        return row;
    }

    public void addRow(View row) {
        rowsContainer.addView(row);

        // Every row gets its own divider after it, so three rows give six children in
        // rowsContainer, the last one a divider.
        addDivider();
    }

    public final void addDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(DIVIDER_COLOR);

        // Full width, with a height of DimensionUtils.toPx(1).
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DimensionUtils.toPx(1));

        rowsContainer.addView(divider, params);
    }

    public static void onTitleClick(View v) {
        //  eat
    }

    public static void onRootClick(View v) {
        //  eat
    }

    /**
     * Matches pageClass by identity against ten known page classes, each built with the
     * page_settings layout and attached with the given navigator, params and callback; a subclass
     * or any other class matches no branch and null is returned.
     */
    public SettingsPage createPage(Class<? extends SettingsPage> pageClass, FragmentNavigator navigator, PageParams params, FragmentNavigator.ResultCallback callback){

        SettingsPage fragment = null;

        if (pageClass == RootSettingsPage.class) {
            fragment = new RootSettingsPage();
            fragment.attachPresenterWithCallback(navigator, R.layout.page_settings, params, callback);
        } else if (pageClass == MeasureSettingsFragment.class){
            fragment = new MeasureSettingsFragment();
            fragment.attachPresenterWithCallback(navigator, R.layout.page_settings, params, callback);
        } else if (pageClass == LanguageSettingsFragment.class){
            fragment = new LanguageSettingsFragment();
            fragment.attachPresenterWithCallback(navigator, R.layout.page_settings, params, callback);
        } else if (pageClass == VehicleTypeSettingsFragment.class){
            fragment = new VehicleTypeSettingsFragment();
            fragment.attachPresenterWithCallback(navigator, R.layout.page_settings, params, callback);
        } else if (pageClass == EngineTypeSettingsFragment.class){
            fragment = new EngineTypeSettingsFragment();
            fragment.attachPresenterWithCallback(navigator, R.layout.page_settings, params, callback);
        } else if (pageClass == BackgroundModeSettingsFragment.class){
            fragment = new BackgroundModeSettingsFragment();
            fragment.attachPresenterWithCallback(navigator, R.layout.page_settings, params, callback);
        } else if (pageClass == AutoResetSettingsFragment.class){
            fragment = new AutoResetSettingsFragment();
            fragment.attachPresenterWithCallback(navigator, R.layout.page_settings, params, callback);
        } else if (pageClass == CurrencySettingsFragment.class){
            fragment = new CurrencySettingsFragment();
            fragment.attachPresenterWithCallback(navigator, R.layout.page_settings, params, callback);
        } else if (pageClass == FuelConsumptionModeSettingsFragment.class){
            fragment = new FuelConsumptionModeSettingsFragment();
            fragment.attachPresenterWithCallback(navigator, R.layout.page_settings, params, callback);
        } else if (pageClass == FuelPriceModeSettingsFragment.class){
            fragment = new FuelPriceModeSettingsFragment();
            fragment.attachPresenterWithCallback(navigator, R.layout.page_settings, params, callback);
        }

        return fragment;
    }

    /**
     * Each of the eight static navigator getters returns the same presenter field of the given
     * page, so every navigator used in this class is that one object.
     */
    public static FragmentNavigator getRowNavigator(SettingsPage page) {
        return page.presenter;
    }

    public static FragmentNavigator getClickNavigator(SettingsPage page) {
        return page.presenter;
    }

    public static FragmentNavigator getLoginNavigator(SettingsPage page) {
        return page.presenter;
    }

    public static FragmentNavigator getLogoutNavigator(SettingsPage page) {
        return page.presenter;
    }

    public static FragmentNavigator getEditNavigator(SettingsPage page) {
        return page.presenter;
    }

    public static FragmentNavigator getProfileNavigator(SettingsPage page) {
        return page.presenter;
    }

    public static FragmentNavigator getSettingsNavigator(SettingsPage page) {
        return page.presenter;
    }

    public static FragmentNavigator getRowsNavigator(SettingsPage page) {
        return page.presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Settings pages always report false here.
     */
    @Override
    public boolean isPlaying2() {
        return false;
    }
}
