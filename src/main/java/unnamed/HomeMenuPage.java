/*
 * The main menu page. onViewReady labels each category cell with its title and an item count, and
 * wires each cell to its activity or disables it. It also sets the two logo fonts and wires the
 * logo, info and settings buttons to pages pushed on the navigator. It then asks the news
 * presenter whether there is a new item and pushes a NewsFragment for it on the UI thread. That
 * presenter is created in showNewsIfUpdated and released in onDestroy.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renrovel.HWSDK.CloudNews;
import com.renrovel.HWSDK.NewsPresenter;
import com.renrovel.HWSDK.UserNewsPresenter;
import com.renrovel.glass.R;

/**
 * Main menu of the fragment stack, the page counterpart of MenuGlassActivity. One cell per
 * category opens that category's screen; the logo and the info button open the welcome pages with
 * their close button; the settings button opens the root settings page. A news item the SDK
 * reports as new is shown over the menu.
 */
public class HomeMenuPage extends PageFragment {

    public UserNewsPresenter newsPresenter;

    /**
     * Cell of each category in page_main_menu, in the same places as in MenuGlassActivity.
     */
    public static int getCellId(CategoryType category) {
        // Every category not listed falls to cell_6, so two such categories would write the same
        // cell and the later one's text and listener would win.
        switch (category) {
            case speedo:
                return R.id.cell_1;
            case trip_info:
                return R.id.cell_2;
            case road:
                return R.id.cell_3;
            case navigation:
                return R.id.cell_4;
            case other:
                return R.id.cell_5;
            default:
                return R.id.cell_6;
        }
    }

    /**
     * The number shown under a category's title, counted as MenuGlassActivity counts it.
     */
    public final int getItemCount(CategoryType category) {
        // Example: road is not listed, so it counts 1 and gets the singular subtitle. Navigation
        // counts 4 on a tablet and 2 elsewhere.
        switch (category) {
            case speedo:
                return SpeedoField.values().length;
            case trip_info:
                return TripInfoField.values().length;
            case navigation:
                return DeviceUtils.isTablet(getActivity()) ? 4 : 2;
            case other:
                return OtherField.values().length;
            default:
                return 1;
        }
    }

    public final String getCategoryCountText(int count) {
        // A count of 1 uses the singular string. Any other count, including 0, is formatted into
        // the plural pattern.
        if (count == 1) {
            return getString(R.string.menu_subtitle_category_count_one);
        }
        return String.format(getString(R.string.menu_subtitle_category_count), count);
    }

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);

        // Each CategoryType needs its cell in page_main_menu; a missing id makes findViewById
        // return null and the setText call throw.
        for (CategoryType category : CategoryType.values()) {
            Button cell = view.findViewById(getCellId(category));
            cell.setText(getString(category.getTitleResId()) + "\n" + getCategoryCountText(getItemCount(category)));

            // The class is looked up once per cell and captured by the listener.
            final Class<?> targetClass = CategoryType.getTargetClass(category);
            // A category without a screen stays in the menu, disabled.
            if (targetClass != null) {
                cell.setOnClickListener(v -> openCategory(targetClass));
            } else {
                cell.setEnabled(false);
            }
        }

        TextView logoBold = view.findViewById(R.id.logo_bold_label);
        logoBold.setText(R.string.logo_bold_text);
        // Both logo fonts are read from their assets on every view creation, not from FontStyle's
        // cache.
        logoBold.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham Pro-Bold.ttf"));

        TextView logoRegular = view.findViewById(R.id.logo_regular_label);
        logoRegular.setText(R.string.logo_regular_text);
        logoRegular.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham Pro-Regular.ttf"));

        // The logo and the info button open the same welcome page.
        view.findViewById(R.id.logo_root).setOnClickListener(v -> openWelcome());
        view.findViewById(R.id.welcome_button_root).setOnClickListener(v -> openWelcome());
        view.findViewById(R.id.settings_button_root).setOnClickListener(v -> openSettings());

        showNewsIfUpdated();
    }

    /**
     * The categories are screens of the activity stack; back from them returns to this menu.
     */
    public final void openCategory(Class<?> targetClass) {
        startActivity(new Intent(getActivity(), targetClass));
    }

    public final void openWelcome() {
        PageParams params = new PageParams();
        // The welcome pages are shown closable, and without the access page.
        params.putBoolean(WelcomeFragment.CLOSE_BUTTON_SHOW_KEY, true);
        params.putBoolean(WelcomeFragment.SHOW_ACCESS_PAGE_KEY, false);

        PageFragment page = new WelcomeFragment();
        page.attachPresenterWithParams(presenter, R.layout.page_welcome, params);
        presenter.showStandard(page);
    }

    public final void openSettings() {
        PageFragment page = new RootSettingsPage();
        page.attachPresenter(presenter, R.layout.page_settings);
        presenter.showStandard(page);
    }

    /**
     * Asks the SDK for the active news item; one it reports as new opens in a NewsFragment. The
     * check completes later, possibly off the UI thread.
     */
    public final void showNewsIfUpdated() {
        // A new presenter is made on every call; onDestroy releases only the one held last.
        newsPresenter = UserNewsPresenter.init(getStateManager().getDataContext());
        newsPresenter.checkNews(() -> {
            final CloudNews news = newsPresenter.getActiveNews();
            // The page may have been detached by the time the check completes, so a missing
            // activity ends it quietly.
            if (!newsPresenter.isNewNews() || news == null || getActivity() == null) {
                return;
            }
            // The navigator is used only from the UI thread, because the check may finish
            // elsewhere.
            getActivity().runOnUiThread(() -> {
                PageParams params = new PageParams();
                // The news item is wrapped in its own presenter, built from the same data context,
                // for the news page.
                params.put(NewsFragment.NEWS_KEY, NewsPresenter.init(news, getStateManager().getDataContext()));

                PageFragment page = new NewsFragment();
                page.attachPresenterWithParams(presenter, R.layout.page_news, params);
                presenter.showStandard(page);
            });
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy can run without onViewReady having run, so the presenter may still be null.
        if (newsPresenter != null) {
            newsPresenter.release();
        }
    }
}
