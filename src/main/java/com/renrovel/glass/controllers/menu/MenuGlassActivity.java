/*
 * Drives the main menu screen. onCreate inflates the layout and fills two static enum-keyed maps
 * that tie each CategoryType to a cell view id and to its icon, title and subtitle. It then sets
 * up every cell, adds the logo text and the welcome and settings buttons, and starts a news check
 * that may open a news screen. Cells are addressed by position in CategoryType.values() order, and
 * selectedIndex holds the current position for remote-control navigation. onNext, onPrevious and
 * onSelect move that position across enabled cells with wrap-around, recolor the old and new
 * cells, and open the selected category's target screen. The remote listener is added in onResume
 * and removed in onPause.
 */
package com.renrovel.glass.controllers.menu;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renrovel.glass.R;
import com.renrovel.glass.controllers.GlassActivity;
import com.renrovel.glass.controllers.news.NewsActivity;
import com.renrovel.glass.controllers.settings.SettingsGlassActivity;
import com.renrovel.glass.controllers.welcome.WelcomeActivity;
import com.renrovel.glass.managers.app.GlassApplication;
import com.renrovel.glass.views.base.SVGButton;

import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

import unnamed.ActivityNavigator;
import unnamed.BillingError;
import unnamed.CategoryType;
import unnamed.DataProcess;
import unnamed.DeviceUtils;
import unnamed.MenuListener;
import unnamed.NewsRequest;
import unnamed.OtherField;
import unnamed.RequestParams;
import unnamed.SpeedoField;
import unnamed.TripInfoField;

/**
 * Passed to the remote's listener list only between onResume and onPause; the overridden remote
 * callbacks below all act on selectedIndex.
 */
public class MenuGlassActivity extends GlassActivity implements MenuListener {

    /**
     * Immutable description of one menu cell. subtitleValue is read as a count when
     * subtitleNumeric is true and as a string resource id otherwise; the setup loop in onCreate
     * chooses between getCategoryCountText and getString on that flag.
     */
    public static class MenuItem {
        public final String iconPath;
        public final int titleId;
        public final int subtitleValue;
        public final boolean subtitleNumeric;

        public MenuItem(String iconSVGPath, int title, int subTitle, boolean subTitleNumber) {
            this.iconPath = iconSVGPath;
            this.titleId = title;
            this.subtitleValue = subTitle;
            this.subtitleNumeric = subTitleNumber;
        }
    }

    /**
     * Static, so shared by every instance of this activity; onCreate refills both maps each time
     * it runs, and put simply replaces the earlier entry for a key. Every CategoryType constant
     * needs an entry in both maps, because getCell, openCell and the setup loop unbox
     * cellIds.get(category) and read cellItems.get(category) with no null check.
     */
    private static final Map<CategoryType, Integer>cellIds = new EnumMap<CategoryType, Integer>(CategoryType.class);
    private static final Map<CategoryType,MenuItem> cellItems = new EnumMap<CategoryType, MenuItem>(CategoryType.class);

    /**
     * Containers taken from the layout: the logo text goes into logoRoot, and one SVG button each
     * into the welcome and settings roots. Assigned in onCreate after setContentView.
     */
    private ViewGroup logoRoot;
    private ViewGroup welcomeButtonRoot;
    private ViewGroup settingsButtonRoot;
    /**
     * Position of the current cell in CategoryType.values() order, not a view id; starts at the
     * first category and is changed only by onNext and onPrevious.
     */
    private int selectedIndex = 0;


    /**
     * Starts a news request and, through its callback, opens NewsActivity when the fetched news is
     * both unread and unexpired. The method returns right after start; nothing here records the
     * news as read.
     */
    private void showNewsIfUpdated(){
        RequestParams params = new RequestParams();
        final NewsRequest request = new NewsRequest(params, true);

        // Registered before start is called below; any error reported to the callback skips the
        // news screen entirely.
        request.setCallback(new DataProcess.ProcessCallback() {
            @Override
            public void onResult(DataProcess process, BillingError error) {

                if (error == null) {
                    final NewsRequest newsRequest = request;
                    final Date date = new Date();

                    // The last read id is kept as text: an empty string means nothing has been
                    // read and maps to -1, otherwise the text must parse as an int or
                    // Integer.parseInt throws NumberFormatException.
                    final String LastReadNewsId = ((GlassApplication) getApplication()).getAppState().getLastNewsId();
                    final int fetchedId = newsRequest.getNews().getId();
                    final int readNewsId = (!LastReadNewsId.equals("") ? Integer.parseInt(LastReadNewsId) : -1);

                    // Example: a stored "" gives -1, so a fetched id 12 with an expiry later than
                    // now opens the screen; a stored "12" with fetched id 12 does not. News whose
                    // expiry is at or before the current time never opens, since Date.before is
                    // strict.
                    if ((readNewsId != fetchedId) && date.before(newsRequest.getNews().getExpiry())) {
                        // The intent is built from the application context but started through
                        // ActivityNavigator with this activity. The news object travels as a
                        // Serializable inside a Bundle stored under the extra name "bundle", so a
                        // reader must unwrap both levels, the inner one by NEWS_KEY.
                        Intent intent = new Intent(MenuGlassActivity.this.getApplicationContext(), NewsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(NewsActivity.NEWS_KEY, newsRequest.getNews());
                        intent.putExtra("bundle", bundle);
                        ActivityNavigator.startWithIntent(MenuGlassActivity.this, intent);
                    }
                }
            }
        });

        request.start();
    }

    /**
     * Returns a cell to its idle look: white title and white for the first two icon colors, with
     * the same fixed third color that highlightCell uses. invalidate makes the icon redraw with
     * the new colors. The index must be a valid category position, since getCell returns null
     * otherwise.
     */
    private void unhighlightCell(int index)
    {
        MenuCell cell = getCell(index);
        cell.getMainTitleLabel().setTextColor(Color.WHITE);
        cell.getIcon().setSvgColor(Color.WHITE, Color.WHITE, Color.parseColor("#5F6167") );
        cell.getIcon().invalidate();
    }

    /**
     * Singular string only for exactly 1; every other count, 0 included, is formatted into the
     * plural pattern, so 4 gives the menu_subtitle_category_count text with 4 filled in.
     */
    private String getCategoryCountText(int count){
        if (count == 1) return getString(R.string.menu_subtitle_category_count_one);
        else return String.format(getString(R.string.menu_subtitle_category_count), count);
    }

    /**
     * Maps a position to its cell by walking CategoryType.values() in declaration order, position
     * 0 being the first constant, then looking up that constant's view id in cellIds. A negative
     * position, or one not below the number of constants, matches nothing and yields null.
     */
    private MenuCell getCell(int index)
    {
        int item = 0;
        for (CategoryType category : CategoryType.values()){
            if (item == index) {
                final int resId = cellIds.get(category);
                return ((MenuCell) findViewById(resId));
            }
            item++;
        }

        return null;
    }

    /**
     * Finds the next enabled cell after index, wrapping past the end. When index+1 reaches the
     * number of categories it recurses with -1, so the next try is 0. Example with six categories
     * and cell 0 disabled, starting at 5: 6 is out of range, restart at -1, 0 is disabled, so 1 is
     * returned. onCreate disables the cells whose category has no target class.
     */
    private int nextEnabledIndex(int index){
        final int nextIndex = index + 1;
        if (nextIndex >= CategoryType.values().length){
            return nextEnabledIndex(-1);
        }

        if (getCell(nextIndex).isEnabled()){
            return nextIndex;
        }else{
            return nextEnabledIndex(nextIndex);
        }
    }

    /**
     * Mirror of nextEnabledIndex moving backwards. Below 0 it recurses with the category count, so
     * the next try is the last position. Example with six categories starting at 0: -1 wraps by
     * recursing with 6, then 5 is tried; if 5 is disabled, 4 is tried next.
     */
    private int previousEnabledIndex(int index){
        final int prevIndex = index - 1;
        if (prevIndex  < 0){
            return previousEnabledIndex(CategoryType.values().length);
        }

        if (getCell(prevIndex).isEnabled()){
            return prevIndex;
        }else{
            return previousEnabledIndex(prevIndex);
        }
    }


    /**
     * Opens the category at index only when its cell is enabled and CategoryType.getTargetClass
     * returns a class; otherwise nothing happens. It repeats the position walk of getCell instead
     * of calling it, and break ends the loop once navigation has started.
     */
    private void openCell(int index)
    {
        int item = 0;
        for (CategoryType category : CategoryType.values()){
            if (item == index && ((MenuCell) findViewById(cellIds.get(category))).isEnabled()) {
                final Class<?> targetClass = CategoryType.getTargetClass(category);
                if (targetClass != null) {
                    ActivityNavigator.navigateTo(this, targetClass);
                    break;
                }
            }
            item++;
        }
    }

    /**
     * Marks the selected cell: the title and the first two icon colors use the lightGreen
     * resource, the third stays fixed, and invalidate redraws the icon.
     */
    private void highlightCell(int index)
    {
        MenuCell cell = getCell(index);
        cell.getMainTitleLabel().setTextColor(getResources().getColor(R.color.lightGreen));
        cell.getIcon().setSvgColor(getResources().getColor(R.color.lightGreen), getResources().getColor(R.color.lightGreen), Color.parseColor("#5F6167") );
        cell.getIcon().invalidate();
    }


    /**
     * The highlight follows the remote's connection state: connected shows it, disconnected
     * removes it. selectedIndex itself is kept, so a reconnection highlights the same cell again.
     */
    @Override
    public void onConnectionChanged(boolean connected){
        if (connected) highlightCell(selectedIndex);
        else unhighlightCell(selectedIndex);
    }

    /**
     * HUD mode is allowed only while the remote reports a connection; onResume checks this before
     * toggling.
     */
    @Override
    public boolean isHudModeAllowed() {
        return getHudController().getRemote().isConnected();
    }

    @Override
    public void onDismiss(){

    }

    /**
     * Unhighlights before moving because afterwards selectedIndex no longer points at the old
     * cell; with the steps reversed the old cell would stay green. Wrap-around and skipping of
     * disabled cells come from previousEnabledIndex.
     */
    @Override
    public void onPrevious(){
        unhighlightCell(this.selectedIndex);

        this.selectedIndex = this.previousEnabledIndex(this.selectedIndex);

        highlightCell(this.selectedIndex);
    }

    /**
     * Order matters: setContentView must run before any findViewById, and both maps must be filled
     * before the cell loop and before any remote callback reaches getCell.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main_menu);

        // Ties each category to one of the six cell views in the layout; a category left out here
        // would make cellIds.get return null.
        cellIds.put(CategoryType.speedo, R.id.cell_1);
        cellIds.put(CategoryType.trip_info, R.id.cell_2);
        cellIds.put(CategoryType.road, R.id.cell_3);
        cellIds.put(CategoryType.navigation, R.id.cell_4);
        cellIds.put(CategoryType.other, R.id.cell_5);
        cellIds.put(CategoryType.entertainment, R.id.cell_6);

        // Subtitle counts: speedo, trip info and other use the number of constants in their field
        // enums, while road and entertainment pass a fixed 1, which shows the singular text. Every
        // item passes true, so every subtitle is a count rather than a string resource.
        cellItems.put(CategoryType.speedo, new MenuItem("M44,5.6c-15.4,0-28,12.6-28,28c0,0,0,0,0,0c0,0,0,0,0,0s0,0,0,0c0,7.4,3,14.6,8.2,19.8c0.3,0.3,0.7,0.4,1.1,0.2c0.1,0,0.3-0.1,0.4-0.2l3-3.1c0.4-0.4,0.4-1,0-1.4c-0.4-0.4-1-0.4-1.4,0l-2.3,2.3c-4.2-4.5-6.7-10.5-6.9-16.7l3.3,0c0.6,0,1-0.5,1-1c0-0.6-0.4-1-1-1c0,0,0,0,0,0l-3.3,0c0.2-6.4,2.8-12.2,6.9-16.6l2.3,2.3c0.2,0.2,0.5,0.3,0.7,0.3s0.5-0.1,0.7-0.3c0.4-0.4,0.4-1,0-1.4l-2.3-2.3c4.4-4.1,10.2-6.7,16.6-6.9v3.3c0,0.6,0.4,1,1,1s1-0.4,1-1V7.6c6.4,0.2,12.3,2.8,16.7,6.9l-2.4,2.4c-0.4,0.4-0.4,1,0,1.4c0.2,0.2,0.5,0.3,0.7,0.3s0.5-0.1,0.7-0.3l2.4-2.4c4.1,4.4,6.7,10.2,6.9,16.7h-3.4c-0.6,0-1,0.4-1,1s0.4,1,1,1H70c-0.2,6.2-2.7,12.2-6.9,16.7l-2.4-2.4c-0.4-0.4-1-0.4-1.4,0s-0.4,1,0,1.4l3.1,3.1c0.2,0.2,0.5,0.3,0.7,0.3c0,0,0,0,0,0c0,0,0,0,0.1,0c0.3,0,0.5-0.1,0.7-0.3C69,48.2,72,41,72,33.6C72,18.2,59.4,5.6,44,5.6zM47.5,35.7c0.4-0.6,0.6-1.3,0.6-2.1c0-2.2-1.8-4.1-4.1-4.1s-4.1,1.8-4.1,4.1s1.8,4.1,4.1,4.1c0.8,0,1.5-0.2,2.1-0.6l9.8,9.8c0.2,0.2,0.5,0.3,0.7,0.3s0.5-0.1,0.7-0.3c0.4-0.4,0.4-1,0-1.4L47.5,35.7z M41.9,33.6c0-1.1,0.9-2.1,2.1-2.1s2.1,0.9,2.1,2.1s-0.9,2.1-2.1,2.1S41.9,34.7,41.9,33.6zM43.9,1.2c-18,0-32.7,14.6-32.7,32.7c0,8.6,3.5,17,9.6,23.1c0.4,0.4,1,0.4,1.4,0s0.4-1,0-1.4c-5.7-5.7-9-13.6-9-21.7C13.3,16.9,27,3.2,43.9,3.2c16.9,0,30.7,13.8,30.7,30.7c0,8.1-3.3,16-9,21.7c-0.4,0.4-0.4,1,0,1.4c0.2,0.2,0.5,0.3,0.7,0.3s0.5-0.1,0.7-0.3c6.1-6.1,9.6-14.5,9.6-23.1C76.6,15.8,62,1.2,43.9,1.2z", R.string.menu_title_speedo, SpeedoField.values().length, true));
        cellItems.put(CategoryType.trip_info, new MenuItem("M17.1,31.2c0.2,0.6,0.4,1.2,0.7,1.7s0.6,0.9,1,1.2c0.4,0.3,0.9,0.6,1.5,0.8c0.6,0.2,1.2,0.3,1.9,0.3c1,0,1.9-0.2,2.7-0.5c0.7-0.3,1.4-0.8,1.9-1.3c0.5-0.5,0.8-1.2,1.1-1.9s0.4-1.5,0.4-2.2c0-0.7-0.1-1.4-0.3-2s-0.5-1.2-0.9-1.6c-0.4-0.5-0.9-0.8-1.6-1.1c-0.6-0.3-1.4-0.4-2.4-0.4c-0.4,0-0.9,0-1.2,0.1c-0.4,0.1-0.8,0.2-1.1,0.3c-0.3,0.1-0.7,0.2-1,0.4c-0.3,0.1-0.6,0.3-0.8,0.4c0-0.8,0.1-1.6,0.3-2.4c0.2-0.8,0.5-1.4,0.9-2c0.4-0.6,0.9-1,1.5-1.4c0.6-0.3,1.3-0.5,2.2-0.5c0.5,0,0.9,0,1.2,0.1c0.3,0.1,0.6,0.1,0.9,0.2c0.2,0.1,0.5,0.1,0.6,0.2c0.2,0.1,0.3,0.1,0.4,0.1c0.1,0,0.1,0,0.2-0.1c0,0,0.1-0.1,0.1-0.2s0-0.2,0.1-0.3c0-0.1,0-0.3,0-0.4c0-0.1,0-0.2,0-0.3c0-0.1,0-0.2,0-0.2c0-0.1,0-0.1-0.1-0.2c0-0.1-0.1-0.1-0.1-0.2c-0.1,0-0.2-0.1-0.4-0.2c-0.2-0.1-0.4-0.2-0.7-0.2s-0.6-0.1-0.9-0.2c-0.3,0-0.7-0.1-1-0.1c-1,0-1.9,0.1-2.6,0.4c-0.7,0.3-1.4,0.6-1.9,1.1c-0.5,0.5-1,1-1.3,1.6c-0.4,0.6-0.6,1.3-0.8,2c-0.2,0.7-0.4,1.5-0.4,2.2c-0.1,0.8-0.1,1.5-0.1,2.3c0,0.8,0,1.6,0.1,2.4C16.8,29.9,17,30.6,17.1,31.2z M19.8,26.7c0.3-0.1,0.6-0.3,0.9-0.4c0.3-0.1,0.6-0.2,1-0.2s0.7-0.1,1-0.1c0.6,0,1.1,0.1,1.5,0.2c0.4,0.2,0.7,0.4,1,0.7s0.4,0.7,0.5,1.1c0.1,0.4,0.2,0.9,0.2,1.4c0,0.5-0.1,0.9-0.2,1.4c-0.1,0.5-0.3,0.9-0.6,1.2c-0.3,0.4-0.6,0.7-1.1,0.9c-0.4,0.2-0.9,0.3-1.5,0.3c-0.6,0-1.1-0.1-1.5-0.3c-0.4-0.2-0.8-0.5-1.1-1s-0.5-1.1-0.7-1.9c-0.1-0.8-0.2-1.8-0.2-2.9C19.2,27,19.5,26.8,19.8,26.7zM31.5,32.9c0.5,0.8,1.1,1.3,1.8,1.7c0.8,0.4,1.7,0.6,2.8,0.6c1.2,0,2.1-0.2,2.9-0.7s1.4-1.1,1.9-1.9c0.5-0.8,0.8-1.8,1.1-2.9c0.2-1.1,0.3-2.3,0.3-3.7c0-1.4-0.1-2.7-0.3-3.8s-0.5-2.1-1-2.8c-0.5-0.8-1.1-1.3-1.8-1.7c-0.8-0.4-1.7-0.6-2.8-0.6c-1.2,0-2.1,0.2-2.9,0.7c-0.8,0.4-1.4,1.1-1.9,1.9c-0.5,0.8-0.8,1.8-1.1,2.9c-0.2,1.1-0.3,2.3-0.3,3.7c0,1.4,0.1,2.7,0.3,3.8S31,32.1,31.5,32.9z M32.8,23.3c0.1-0.8,0.3-1.6,0.6-2.2c0.3-0.6,0.7-1.1,1.1-1.5s1.1-0.5,1.9-0.5c0.4,0,0.8,0.1,1.2,0.2c0.3,0.1,0.7,0.3,0.9,0.5c0.3,0.2,0.5,0.6,0.7,0.9c0.2,0.4,0.4,0.8,0.5,1.4c0.1,0.5,0.2,1.1,0.3,1.8c0.1,0.7,0.1,1.5,0.1,2.4c0,0.6,0,1.3-0.1,1.9c0,0.6-0.1,1.2-0.2,1.7s-0.3,1-0.4,1.4c-0.2,0.4-0.4,0.8-0.7,1.1s-0.6,0.5-1,0.7c-0.4,0.2-0.8,0.2-1.3,0.2c-0.7,0-1.2-0.1-1.7-0.4c-0.5-0.3-0.8-0.7-1.1-1.3c-0.3-0.6-0.5-1.3-0.6-2.2c-0.1-0.9-0.2-2-0.2-3.3C32.6,25.1,32.7,24.1,32.8,23.3zM71.5,2.2h-55C11.3,2.2,7,6.4,7,11.7v37c0,5.2,4.3,9.5,9.5,9.5h55c5.2,0,9.5-4.3,9.5-9.5v-37C81,6.4,76.7,2.2,71.5,2.2z M79,48.7c0,4.1-3.4,7.5-7.5,7.5h-55c-4.1,0-7.5-3.4-7.5-7.5v-37c0-4.1,3.4-7.5,7.5-7.5h55c4.1,0,7.5,3.4,7.5,7.5V48.7zM67.7,42c-1.9,0-3.5,1.3-3.9,3.1H23.6c-0.4-1.8-2-3.1-3.9-3.1c-2.2,0-4.1,1.8-4.1,4.1s1.8,4.1,4.1,4.1c1.9,0,3.5-1.3,3.9-3.1h40.1c0.4,1.8,2,3.1,3.9,3.1c2.2,0,4.1-1.8,4.1-4.1S70,42,67.7,42z M19.7,48.2c-1.1,0-2.1-0.9-2.1-2.1s0.9-2.1,2.1-2.1s2.1,0.9,2.1,2.1S20.9,48.2,19.7,48.2z M67.7,48.2c-1.1,0-2.1-0.9-2.1-2.1s0.9-2.1,2.1-2.1s2.1,0.9,2.1,2.1S68.9,48.2,67.7,48.2zM70.8,18.1H48.1c-0.6,0-1,0.4-1,1s0.4,1,1,1h22.7c0.6,0,1-0.4,1-1S71.4,18.1,70.8,18.1zM48.1,27.1h12.6c0.6,0,1-0.4,1-1s-0.4-1-1-1H48.1c-0.6,0-1,0.4-1,1S47.5,27.1,48.1,27.1zM70.8,25.1h-4.7c-0.6,0-1,0.4-1,1s0.4,1,1,1h4.7c0.6,0,1-0.4,1-1S71.4,25.1,70.8,25.1zM48.1,34.1h19.4c0.6,0,1-0.4,1-1s-0.4-1-1-1H48.1c-0.6,0-1,0.4-1,1S47.5,34.1,48.1,34.1z", R.string.menu_title_trip_info, TripInfoField.values().length, true));
        cellItems.put(CategoryType.road, new MenuItem("M65.9,32.6c-0.3-0.3-0.6-0.5-1-0.7s-0.9-0.2-1.5-0.2c-0.3,0-0.5,0-0.7,0.1c-0.2,0-0.4,0.1-0.6,0.1s-0.4,0.1-0.5,0.2c-0.2,0.1-0.3,0.2-0.4,0.2c0-0.4,0.1-0.9,0.2-1.3c0.1-0.4,0.2-0.8,0.5-1.1s0.5-0.5,0.8-0.7c0.3-0.2,0.7-0.3,1.2-0.3c0.3,0,0.5,0,0.7,0.1c0.2,0,0.4,0.1,0.6,0.1c0.2,0,0.3,0.1,0.4,0.1s0.2,0.1,0.3,0.1c0.1,0,0.1,0,0.2,0c0,0,0.1-0.1,0.1-0.1c0-0.1,0-0.2,0-0.3c0-0.1,0-0.3,0-0.5c0-0.1,0-0.2,0-0.3c0-0.1,0-0.2,0-0.2c0-0.1,0-0.1-0.1-0.2c0,0-0.1-0.1-0.1-0.1s-0.1-0.1-0.3-0.1s-0.3-0.1-0.5-0.1s-0.4-0.1-0.6-0.1c-0.2,0-0.5,0-0.7,0c-0.7,0-1.3,0.1-1.8,0.3c-0.5,0.2-1,0.4-1.3,0.8c-0.4,0.3-0.7,0.7-0.9,1.1c-0.2,0.4-0.4,0.9-0.5,1.4s-0.2,1-0.3,1.4c0,0.5-0.1,1-0.1,1.4c0,0.5,0,1,0.1,1.5s0.1,0.9,0.2,1.3c0.1,0.4,0.3,0.8,0.4,1.1c0.2,0.3,0.4,0.6,0.7,0.8c0.3,0.2,0.6,0.4,1,0.5c0.4,0.1,0.9,0.2,1.4,0.2c0.7,0,1.2-0.1,1.7-0.3c0.5-0.2,0.9-0.5,1.3-0.8s0.6-0.8,0.8-1.3c0.2-0.5,0.3-1,0.3-1.6c0-0.5-0.1-1-0.2-1.4C66.4,33.2,66.2,32.9,65.9,32.6z M64.3,36.1c-0.1,0.2-0.2,0.5-0.3,0.6c-0.1,0.2-0.3,0.3-0.5,0.4s-0.4,0.2-0.7,0.2c-0.3,0-0.5-0.1-0.7-0.2s-0.4-0.3-0.5-0.5c-0.1-0.2-0.2-0.6-0.3-1c-0.1-0.4-0.1-1-0.1-1.6c0.1-0.1,0.3-0.2,0.4-0.2c0.1-0.1,0.3-0.1,0.4-0.2c0.2-0.1,0.3-0.1,0.5-0.1c0.2,0,0.3,0,0.5,0c0.3,0,0.5,0,0.7,0.1c0.2,0.1,0.4,0.2,0.5,0.4c0.1,0.2,0.2,0.3,0.3,0.6c0.1,0.2,0.1,0.5,0.1,0.8C64.4,35.6,64.3,35.8,64.3,36.1zM75.8,30.6c-0.1-0.7-0.3-1.3-0.6-1.9c-0.3-0.5-0.7-0.9-1.2-1.2s-1.2-0.4-2-0.4c-0.8,0-1.4,0.1-2,0.4s-1,0.7-1.3,1.2S68.1,30,68,30.7c-0.2,0.7-0.2,1.6-0.2,2.5c0,0.9,0.1,1.7,0.2,2.5c0.1,0.7,0.3,1.3,0.6,1.9c0.3,0.5,0.7,0.9,1.2,1.2s1.2,0.4,2,0.4c0.8,0,1.4-0.1,2-0.4s1-0.7,1.3-1.2s0.6-1.2,0.7-1.9c0.1-0.7,0.2-1.6,0.2-2.5C75.9,32.2,75.9,31.3,75.8,30.6zM73.6,34.4c0,0.4-0.1,0.7-0.1,1c-0.1,0.3-0.1,0.6-0.2,0.8c-0.1,0.2-0.2,0.4-0.3,0.6c-0.1,0.1-0.3,0.3-0.5,0.3c-0.2,0.1-0.4,0.1-0.6,0.1c-0.3,0-0.6-0.1-0.8-0.2c-0.2-0.1-0.4-0.3-0.5-0.7c-0.1-0.3-0.2-0.7-0.3-1.3c-0.1-0.5-0.1-1.2-0.1-2c0-0.7,0-1.3,0.1-1.8c0.1-0.5,0.1-0.9,0.3-1.3c0.1-0.3,0.3-0.6,0.5-0.8s0.5-0.3,0.9-0.3c0.2,0,0.4,0,0.5,0.1c0.2,0.1,0.3,0.1,0.4,0.3c0.1,0.1,0.2,0.3,0.3,0.5s0.2,0.5,0.2,0.8c0.1,0.3,0.1,0.7,0.1,1.1c0,0.4,0,0.9,0,1.4C73.6,33.7,73.6,34.1,73.6,34.4zM43.3,45.8c-0.6,0-1,0.4-1,1v9.9c0,0.6,0.4,1,1,1s1-0.4,1-1v-9.9C44.3,46.2,43.8,45.8,43.3,45.8zM43.3,27.6c-0.6,0-1,0.4-1,1v9.9c0,0.6,0.4,1,1,1s1-0.4,1-1v-9.9C44.3,28,43.8,27.6,43.3,27.6zM43.3,10.7c-0.6,0-1,0.4-1,1v8.5c0,0.6,0.4,1,1,1s1-0.4,1-1v-8.5C44.3,11.2,43.8,10.7,43.3,10.7zM43.3,1.6c-0.6,0-1,0.4-1,1v3.6c0,0.6,0.4,1,1,1s1-0.4,1-1V2.6C44.3,2.1,43.8,1.6,43.3,1.6zM81.5,33.5c0-7.9-6.4-14.3-14.3-14.3c-1.4,0-2.8,0.2-4.2,0.6L56.6,2.3c-0.2-0.5-0.8-0.8-1.3-0.6c-0.5,0.2-0.8,0.8-0.6,1.3l6.5,17.7c-4.8,2.3-8.2,7.2-8.2,12.9c0,7.9,6.4,14.3,14.3,14.3c1.3,0,2.5-0.2,3.7-0.5l3.6,9.7c0.1,0.4,0.5,0.7,0.9,0.7c0.1,0,0.2,0,0.3-0.1c0.5-0.2,0.8-0.8,0.6-1.3l-3.6-9.7C77.9,44.4,81.5,39.4,81.5,33.5z M67.2,45.8c-6.8,0-12.3-5.5-12.3-12.3c0-6.8,5.5-12.3,12.3-12.3s12.3,5.5,12.3,12.3C79.5,40.3,74,45.8,67.2,45.8zM29.1,8.7L31.2,3c0.2-0.5-0.1-1.1-0.6-1.3c-0.5-0.2-1.1,0.1-1.3,0.6L27.2,8c-0.8-0.2-1.6-0.3-2.5-0.3c-6,0-10.9,4.9-10.9,10.9c0,4.2,2.4,7.9,5.9,9.7L9.5,56.3c-0.2,0.5,0.1,1.1,0.6,1.3c0.1,0,0.2,0.1,0.3,0.1c0.4,0,0.8-0.3,0.9-0.7l10.3-28c1,0.3,2,0.4,3.1,0.4c6,0,10.9-4.9,10.9-10.9C35.6,14.2,32.9,10.3,29.1,8.7z M24.7,27.5c-4.9,0-8.9-4-8.9-8.9s4-8.9,8.9-8.9s8.9,4,8.9,8.9S29.6,27.5,24.7,27.5zM23.8,16.1c-0.1-0.3-0.2-0.5-0.3-0.8s-0.3-0.4-0.5-0.6c-0.2-0.2-0.4-0.3-0.7-0.4c-0.3-0.1-0.6-0.1-1-0.1c-0.5,0-0.9,0.1-1.2,0.2c-0.4,0.1-0.7,0.3-0.9,0.6s-0.4,0.5-0.5,0.9s-0.2,0.7-0.2,1.1c0,0.4,0,0.7,0.1,1c0.1,0.3,0.2,0.6,0.4,0.8c0.2,0.2,0.4,0.4,0.7,0.5s0.7,0.2,1.1,0.2c0.4,0,0.7,0,0.9-0.1c0.3-0.1,0.5-0.2,0.7-0.3c0,0.3,0,0.6-0.1,0.9c-0.1,0.3-0.2,0.5-0.3,0.7c-0.2,0.2-0.3,0.4-0.6,0.5c-0.2,0.1-0.5,0.2-0.9,0.2c-0.2,0-0.4,0-0.6,0c-0.2,0-0.3-0.1-0.4-0.1c-0.1,0-0.2-0.1-0.3-0.1s-0.2,0-0.2,0c0,0-0.1,0-0.1,0c0,0-0.1,0-0.1,0.1s0,0.1,0,0.2c0,0.1,0,0.2,0,0.3c0,0.2,0,0.3,0,0.4s0.1,0.1,0.1,0.2s0.1,0.1,0.2,0.1c0.1,0,0.2,0.1,0.4,0.1c0.1,0,0.3,0.1,0.5,0.1c0.2,0,0.4,0,0.5,0c0.5,0,1-0.1,1.3-0.2c0.4-0.1,0.7-0.3,1-0.5c0.3-0.2,0.5-0.5,0.6-0.8c0.2-0.3,0.3-0.6,0.4-1s0.2-0.7,0.2-1c0-0.4,0-0.7,0-1c0-0.4,0-0.7,0-1S23.8,16.4,23.8,16.1z M21.8,18.1c-0.2,0.1-0.4,0.1-0.7,0.1c-0.2,0-0.4,0-0.5-0.1c-0.1-0.1-0.3-0.1-0.3-0.2c-0.1-0.1-0.1-0.3-0.2-0.4c0-0.2-0.1-0.4-0.1-0.6c0-0.2,0-0.4,0.1-0.6s0.1-0.3,0.2-0.4c0.1-0.1,0.2-0.2,0.4-0.3c0.1-0.1,0.3-0.1,0.5-0.1c0.2,0,0.4,0,0.5,0.1s0.3,0.2,0.4,0.4s0.2,0.4,0.2,0.7s0.1,0.7,0.1,1.1C22.2,17.9,22,18,21.8,18.1zM30.1,15.3c-0.2-0.4-0.5-0.6-0.9-0.8c-0.4-0.2-0.8-0.3-1.4-0.3c-0.5,0-1,0.1-1.4,0.3c-0.4,0.2-0.7,0.5-0.9,0.8s-0.4,0.8-0.5,1.3s-0.2,1.1-0.2,1.8c0,0.7,0,1.2,0.1,1.8c0.1,0.5,0.2,1,0.4,1.3c0.2,0.4,0.5,0.6,0.9,0.8s0.8,0.3,1.4,0.3c0.5,0,1-0.1,1.4-0.3c0.4-0.2,0.7-0.5,0.9-0.8s0.4-0.8,0.5-1.3s0.2-1.1,0.2-1.8c0-0.7,0-1.2-0.1-1.8C30.4,16.1,30.3,15.7,30.1,15.3z M28.9,19.3c0,0.3,0,0.5-0.1,0.7s-0.1,0.4-0.2,0.6s-0.1,0.3-0.2,0.4s-0.2,0.2-0.3,0.2c-0.1,0.1-0.3,0.1-0.4,0.1c-0.2,0-0.4,0-0.6-0.1s-0.3-0.2-0.4-0.5c-0.1-0.2-0.2-0.5-0.2-0.9c0-0.4-0.1-0.9-0.1-1.4c0-0.5,0-0.9,0.1-1.2c0-0.4,0.1-0.7,0.2-0.9c0.1-0.2,0.2-0.4,0.4-0.5s0.4-0.2,0.6-0.2c0.1,0,0.3,0,0.4,0.1s0.2,0.1,0.3,0.2s0.2,0.2,0.2,0.4c0.1,0.2,0.1,0.3,0.2,0.6s0.1,0.5,0.1,0.8c0,0.3,0,0.6,0,1C29,18.8,29,19.1,28.9,19.3z", R.string.menu_title_road, 1, true));
        // The navigation count depends on the device: 4 when DeviceUtils.isTablet reports a
        // tablet, otherwise 2.
        cellItems.put(CategoryType.navigation, new MenuItem("M69.9,23.4L70,7.6c0-0.4-0.3-0.8-0.7-1L49.4,0.3c-0.1,0-0.3-0.1-0.4,0c0,0,0,0,0,0c-0.3,0-0.6,0.2-0.8,0.4L29.6,11.4L10.4,5.9c-0.3-0.1-0.6,0-0.9,0.2C9.3,6.2,9.2,6.5,9.2,6.9L9,51.1c0,0.4,0.3,0.8,0.7,1l19.6,5.6c0.1,0,0.2,0,0.3,0c0.2,0,0.3,0,0.5-0.1l19.2-11l12.7,3.8c2.9,4.2,5.7,7.6,5.9,7.9c0.2,0.2,0.5,0.4,0.8,0.4s0.6-0.1,0.8-0.4c0.5-0.6,12.3-14.9,12.3-21.9C81.7,29.6,76.5,24,69.9,23.4z M28.5,55.4l-17.5-5l0.2-42.2l17.4,5V55.4z M47.9,45.1l-17.4,10V13.2L47.9,3.1V45.1z M49.9,44.8V2.6L68,8.3l-0.1,15c-6.9,0.3-12.5,6.1-12.5,13.1c0,3,2.2,7.3,4.7,11.4L49.9,44.8z M68.6,56.1c-3.7-4.6-11.1-14.8-11.1-19.7c0-6.1,5-11.1,11.1-11.1c6.1,0,11.1,5,11.1,11.1C79.7,41.2,72.3,51.5,68.6,56.1zM68.6,30.7c-2.7,0-4.9,2.2-4.9,4.9s2.2,4.9,4.9,4.9s4.9-2.2,4.9-4.9S71.3,30.7,68.6,30.7z M68.6,38.5c-1.6,0-2.9-1.3-2.9-2.9s1.3-2.9,2.9-2.9s2.9,1.3,2.9,2.9S70.2,38.5,68.6,38.5z", R.string.menu_title_navigation, DeviceUtils.isTablet(this) ? 4 : 2, true));
        cellItems.put(CategoryType.other, new MenuItem("M41.2,18.9h-3.2c-0.4,0-0.7,0.2-0.9,0.5L34.7,24c-0.3,0.5-0.1,1.1,0.4,1.4c0.2,0.1,0.3,0.1,0.5,0.1 c0.4,0,0.7-0.2,0.9-0.5l2.2-4h2.6c0.6,0,1-0.4,1-1S41.8,18.9,41.2,18.9zM69.6,36.3c0-0.6-0.4-1-1-1h-0.6v-2.8c0-0.7-0.2-1.4-0.6-2h2c0.6,0,1-0.4,1-1V18.7c0-0.6-0.4-1-1-1h-4.2l0-2.5c0-0.3-0.1-0.5-0.3-0.7c-0.2-0.2-0.4-0.3-0.7-0.3H35.7c-0.3,0-0.7,0.2-0.9,0.5L29.7,23h-8.8c-2.1,0-3.8,1.7-3.8,3.8v9.4c0,0.6,0.4,1,1,1h2.5c0.5,3,3.1,5.4,6.3,5.4c3.2,0,5.9-2.4,6.3-5.5c0.1,0.1,0.3,0.1,0.4,0.1h16.5c0.5,3,3.1,5.4,6.3,5.4s5.8-2.3,6.3-5.4h4.2h1.6C69.1,37.3,69.6,36.8,69.6,36.3z M26.9,40.7c-2.4,0-4.4-2-4.4-4.4s2-4.4,4.4-4.4s4.4,2,4.4,4.4S29.3,40.7,26.9,40.7z M56.4,40.7c-2.4,0-4.4-2-4.4-4.4s2-4.4,4.4-4.4s4.4,2,4.4,4.4S58.8,40.7,56.4,40.7z M65.9,35.3h-3.2c-0.5-3-3.1-5.4-6.3-5.4s-5.8,2.3-6.3,5.4H33.6c-0.1,0-0.3,0-0.4,0.1c-0.4-3.1-3.1-5.5-6.3-5.5c-3.2,0-5.8,2.3-6.3,5.4h-1.5v-8.4c0-1,0.8-1.8,1.8-1.8h9.4c0.3,0,0.7-0.2,0.9-0.5l5.1-8.3h26.9l-0.1,13.4c0,0.3,0.1,0.5,0.3,0.7c0.2,0.2,0.4,0.3,0.7,0.3c1,0,1.8,0.8,1.8,1.8V35.3z M65.1,28.5v-8.8h3.2v8.8H65.1zM17.3,43.8l-2.3,2.3C10.7,41.6,8.3,35.6,8,29.5h3.3c0.6,0,1-0.4,1-1s-0.4-1-1-1H8c0.2-6.2,2.7-12.1,6.9-16.7l2.3,2.3c0.2,0.2,0.5,0.3,0.7,0.3s0.5-0.1,0.7-0.3c0.4-0.4,0.4-1,0-1.4l-3.1-3.1c-0.4-0.4-1-0.4-1.4,0C8.9,13.9,6,20.9,6,28.3c0,0.1,0,0.3,0,0.4c0,7.3,3,14.5,8.2,19.6c0.2,0.2,0.5,0.3,0.7,0.3s0.5-0.1,0.7-0.3l3.1-3.1c0.4-0.4,0.4-1,0-1.4C18.3,43.4,17.7,43.4,17.3,43.8zM73.8,8.7c-0.3-0.3-0.7-0.4-1.1-0.2c-0.1,0-0.3,0.1-0.4,0.2l-3.1,3.1c-0.4,0.4-0.4,1,0,1.4c0.2,0.2,0.5,0.3,0.7,0.3s0.5-0.1,0.7-0.3l2.4-2.4c4.2,4.5,6.7,10.5,6.9,16.7h-3.4c-0.6,0-1,0.4-1,1s0.4,1,1,1H80c-0.2,6.2-2.7,12.2-6.9,16.7l-2.4-2.4c-0.4-0.4-1-0.4-1.4,0s-0.4,1,0,1.4l3.1,3.1c0.1,0.1,0.2,0.2,0.4,0.2c0.1,0,0.2,0.1,0.4,0.1c0.3,0,0.5-0.1,0.7-0.3C79,43.1,82,35.8,82,28.5C82,21.1,79,13.9,73.8,8.7zM77.1,4.7c-0.4-0.4-1-0.4-1.4,0s-0.4,1,0,1.4c5.7,5.7,9,13.6,9,21.7v1.4c0,8.1-3.3,16-9,21.7c-0.4,0.4-0.4,1,0,1.4c0.2,0.2,0.5,0.3,0.7,0.3s0.5-0.1,0.7-0.3c6.1-6.1,9.6-14.5,9.6-23.1v-1.4C86.7,19.2,83.2,10.8,77.1,4.7zM3.3,29.1v-1.4c0-8.1,3.3-16,9-21.7c0.4-0.4,0.4-1,0-1.4s-1-0.4-1.4,0c-6.1,6.1-9.6,14.5-9.6,23.1v1.4c0,8.6,3.5,17,9.6,23.1c0.2,0.2,0.5,0.3,0.7,0.3s0.5-0.1,0.7-0.3c0.4-0.4,0.4-1,0-1.4C6.6,45.1,3.3,37.2,3.3,29.1z", R.string.menu_title_other, OtherField.values().length, true));
        cellItems.put(CategoryType.entertainment, new MenuItem("M72.6,40.5c-0.1-0.4-0.4-0.7-0.8-0.8c-0.4-0.1-0.8,0.1-1,0.4c0,0-2.7,4.2-6.8,7.1c-1.6,1.1-2.7,1.8-3.4,2.2c-0.2-2.7-0.7-8.3-2.5-11.6c-1.1-2-3.7-5.2-6.5-8.5c-2.8-3.4-5.7-7-6.4-8.6C44.1,18,43.8,9.8,43.7,6.3c0-0.6,0-1.1-0.1-1.4c-0.1-2.3-1.3-3.6-2-4c-0.4-0.3-1-0.2-1.3,0.2c-1.6,1.8-3.6,3.8-4.1,4.1c-0.2,0-0.7,0.1-1.3,0.2c-3.3,0.5-6.7,1.1-8.2,2.3c-1.5,1.2-2.2,3.5-2.6,4.7l-7.9,0c-0.5,0-0.9,0.3-1,0.8c-0.5,1.9-0.4,5.9,3.3,7.8c3.3,1.6,8.4,1.7,10.6,1.6l-0.1,28.1c-0.7,0.2-1.3,0.5-1.8,1c-0.7,0.7-1.1,1.7-1.1,2.7l0.1,3.7c0,0.5,0.5,1,1,1l30.8,0c0.4,0,9.7-0.6,12.7-7.3C73.5,46.2,72.6,40.7,72.6,40.5z M69.1,51.1c-2.5,5.6-10.9,6.1-11,6.1l-22,0l0-2.7c0-0.5,0.2-0.9,0.6-1.3c0.3-0.3,0.8-0.5,1.3-0.5l5.2,0.1c0.5,0,1-0.4,1-0.9c0,0,0.2-2,1.1-3.8c1.1-2.3,4-3.6,4.1-3.6c0.5-0.2,0.7-0.8,0.5-1.3c-0.2-0.5-0.8-0.7-1.3-0.5c-0.1,0.1-3.6,1.6-5,4.6c-0.7,1.3-1,2.7-1.1,3.6l-4.3,0c-1,0-2,0.4-2.7,1.1s-1.1,1.7-1.2,2.7l0,2.7l-5.8,0l0-2.7c0-0.5,0.2-1,0.5-1.3c0.4-0.3,0.8-0.5,1.3-0.5c0.3,0,0.5-0.1,0.7-0.3c0.2-0.2,0.3-0.4,0.3-0.7l0.1-30.1c0-0.3-0.1-0.5-0.3-0.7c-0.2-0.2-0.5-0.3-0.8-0.3c-0.1,0-6.9,0.4-10.6-1.4c-2.4-1.2-2.5-3.5-2.4-4.8l7.8,0c0.5,0,0.9-0.4,1-0.8c0.1-0.9,0.8-3.3,2-4.3c1.2-1,5.2-1.6,7.2-1.9c0.8-0.1,1.3-0.2,1.5-0.3c0.9-0.2,2.7-2.1,4.3-3.8c0.2,0.4,0.4,0.9,0.5,1.7c0,0.3,0,0.8,0.1,1.4c0.1,3.9,0.4,12,1.6,15.1c0.8,1.9,3.6,5.4,6.7,9.1c2.6,3.1,5.2,6.3,6.3,8.2c2.1,3.9,2.3,12.2,2.3,12.2c0,0.5,0.4,1,1,1c0.3,0,0.9,0,5.4-3.2c2.5-1.7,4.4-3.8,5.7-5.4C70.7,45.4,70.4,48.2,69.1,51.1zM35.4,39.6c-0.6,0-1,0.4-1,1l-0.1,6.2c0,0.6,0.4,1,1,1c0,0,0,0,0,0c0.5,0,1-0.4,1-1l0.1-6.2 C36.4,40.1,36,39.6,35.4,39.6z", R.string.menu_title_entertainment, 1, true));

        logoRoot = (ViewGroup) findViewById(R.id.logo_root);
        welcomeButtonRoot = (ViewGroup) findViewById(R.id.welcome_button_root);
        settingsButtonRoot = (ViewGroup) findViewById(R.id.settings_button_root);

        // Shared by the logo area and the welcome button, so both open the same screen with the
        // same extras.
        final View.OnClickListener welcomeClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(MenuGlassActivity.this, WelcomeActivity.class);
                // The extra names are plain strings: the welcome screen receives a close button
                // flag set to true and an access page flag set to false.
                intent.putExtra("CloseButtonShow", true);
                intent.putExtra("ShowAccessPage", false);

                ActivityNavigator.startWithIntent(MenuGlassActivity.this, intent);
            }
        };

        // The logo button is built but never added to the layout.
        SVGButton.builder(this)
                .setPath("M0,24.9h5.4v-9.8h9.9v9.8h5.4V0.4h-5.4v9.7H5.4V0.4H0C0,0.4,0,24.9,0,24.9zM36.8,25.3c6.6,0,10.7-3.6,10.7-11.1V0.4h-5.4v14c0,3.9-2,5.9-5.3,5.9s-5.3-2.1-5.3-6.1V0.4h-5.4v14C26.2,21.6,30.2,25.3,36.8,25.3z M53.1,24.9h9.6c7.7,0,13-5.4,13-12.3c0-7-5.3-12.3-13-12.3h-9.6V24.9L53.1,24.9z M58.4,20.1V5.3h4.2c3.9-0.2,7.2,2.8,7.4,6.7c0,0.2,0,0.5,0,0.7c0.2,3.9-2.7,7.2-6.6,7.4c-0.3,0-0.5,0-0.8,0L58.4,20.1L58.4,20.1z M85.5,25.1h4.7l5.5-16l5.5,16h4.7l8.4-24.7h-5.6L103.6,17L98.1,0.3h-4.6L88,17L82.9,0.4h-5.8L85.5,25.1z M113,24.9h5.5l2.2-5.5h10.4l2.2,5.5h5.6L128.5,0.2h-5L113,24.9zM122.7,14.7l3.3-7.9l3.3,7.9H122.7z M145.8,24.9h5.4v-9.8l9.4-14.7h-6.1l-6,9.8l-5.9-9.8h-6.3l9.4,14.8L145.8,24.9L145.8,24.9zM175.9,25.3c3.5,0,7-1.3,9.6-3.7v-9.5h-9.9v1.7h8.2v7c-2.2,1.8-5,2.8-7.8,2.8c-6.5,0-10.5-4.7-10.5-11.1c0-6,4.2-11,10.1-11c2.9-0.1,5.7,1,7.9,2.9l1.2-1.4c-2.5-2.2-5.7-3.3-9-3.2c-7.3,0-12.1,6.1-12.1,12.7C163.6,19.6,168.2,25.3,175.9,25.3z M192.1,24.9h16.2v-1.7H194V0.4h-1.8L192.1,24.9L192.1,24.9z M211.7,24.9h1.9l3.1-6.9h14.5l3.1,6.9h2L224.9,0.2h-1.7L211.7,24.9z M217.5,16.4L224,2.2l6.4,14.2H217.5L217.5,16.4z M249.2,25.3c4.7,0,8.1-2.7,8.1-6.7c0-3.6-2.4-5.7-8.1-6.8c-5.8-1.2-7.1-2.8-7.1-5.4c0-2.6,2.4-4.7,6-4.7c2.7-0.1,5.3,0.9,7.3,2.8l1.2-1.4c-2.3-2-5.3-3.1-8.4-3c-4.5,0-7.9,2.8-7.9,6.4c0,3.8,2.4,5.8,8.3,7c5.6,1.1,6.9,2.6,6.9,5.2c0,2.9-2.5,4.9-6.2,4.9c-3.3,0.1-6.5-1.3-8.8-3.6l-1.2,1.4C242,23.9,245.5,25.3,249.2,25.3L249.2,25.3zM271.3,25.3c4.7,0,8.1-2.7,8.1-6.7c0-3.6-2.4-5.7-8-6.8c-5.8-1.2-7.1-2.8-7.1-5.4c0-2.6,2.4-4.7,6-4.7c2.7,0,5.3,0.9,7.3,2.8l1.2-1.4c-2.3-2-5.3-3.1-8.4-3c-4.6,0-7.9,2.8-7.9,6.4c0,3.8,2.4,5.8,8.3,7c5.6,1.1,6.9,2.6,6.9,5.2c0,2.9-2.5,4.9-6.2,4.9c-3.3,0.1-6.5-1.3-8.8-3.6l-1.2,1.4C264,23.9,267.6,25.3,271.3,25.3L271.3,25.3z")
                .setX(-1500).setY(-125).setScale(10).build();

        // Two TextViews make up the logo text, bold first and regular second, added to logoRoot in
        // that order. Each loads its font file from the app assets every time onCreate runs.
        final TextView textLogoBold = new TextView(this);
        textLogoBold.setText(R.string.logo_bold_text);
        Typeface mediumTypeface = Typeface.createFromAsset(getAssets(),"Gotham Pro-Bold.ttf");
        textLogoBold.setTypeface(mediumTypeface);
        textLogoBold.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textLogoBold.setTextColor(Color.GRAY);


        final TextView textLogoRegular= new TextView(this);
        textLogoRegular.setText(R.string.logo_regular_text);
        Typeface regularTypeface = Typeface.createFromAsset(getAssets(),"Gotham Pro-Regular.ttf");
        textLogoRegular.setTypeface(regularTypeface);
        textLogoRegular.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textLogoRegular.setTextColor(Color.GRAY);

        logoRoot.addView(textLogoBold, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
        );

        logoRoot.addView(textLogoRegular, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        );



        // Taps on the whole logo container, not only on the text, open the welcome screen.
        logoRoot.setOnClickListener(welcomeClick);

        // One fixed color shared by the welcome and settings icons as their second and third
        // colors, with white as the first.
        final int iconColor = Color.parseColor("#5E6066");
        final Button welcome = SVGButton.builder(this)
                .setPath("M17.5,3c8,0,14.5,6.5,14.5,14.5s-6.5,14.5-14.5,14.5s-14.5-6.5-14.5-14.5S9.5,3,17.5,3 M17.5,0 c-9.7,0-17.5,7.8-17.5,17.5s7.8,17.5,17.5,17.5s17.5-7.8,17.5-17.5S27.2,0,17.5,0L17.5,0z M16,8 l3,0 l0,3 l-3,0z M16,14 l3,0 l0,12 l-3,0z")
                .setX(-312).setY(-90).setScale(5.8f).setColor(Color.WHITE, iconColor, iconColor).build();

        welcomeButtonRoot.addView(welcome);
        welcome.setOnClickListener(welcomeClick);

        final Button settings = SVGButton.builder(this)
                .setPath("M20,15c0,2.8-2.2,5-5,5s-5-2.2-5-5c0-2.8,2.2-5,5-5C17.7,10,20,12.2,20,15z M29.9,12.9c0-0.3-0.2-0.6-0.6-0.7l-3.6-0.5c-0.2-0.7-0.5-1.3-0.8-1.9C25.7,8.8,26.4,7.9,27,7c0.1-0.1,0.2-0.3,0.2-0.4c0-0.2,0-0.3-0.1-0.4c-1-1.2-2-2.3-3.2-3.3c-0.1-0.1-0.3-0.2-0.5-0.2c-0.2,0-0.3,0.1-0.5,0.2l-2.8,2.1c-0.6-0.3-1.1-0.5-1.8-0.7l-0.6-3.6C17.8,0.2,17.5,0,17.1,0h-4.3c-0.3,0-0.6,0.2-0.7,0.5c-0.3,1.2-0.5,2.4-0.6,3.6c-0.6,0.2-1.2,0.4-1.8,0.7L7.1,2.8C6.9,2.7,6.8,2.6,6.6,2.6c-0.7,0-3.3,2.9-3.8,3.5C2.7,6.2,2.6,6.4,2.6,6.6c0,0.2,0.1,0.3,0.2,0.5c0.7,0.9,1.4,1.8,2.1,2.7c-0.3,0.6-0.6,1.2-0.8,1.8l-3.6,0.5C0.2,12.2,0,12.5,0,12.8v4.3c0,0.3,0.2,0.6,0.6,0.7l3.6,0.5c0.2,0.7,0.5,1.3,0.8,1.9c-0.7,0.9-1.4,1.8-2,2.7c-0.1,0.1-0.2,0.3-0.2,0.4c0,0.2,0,0.3,0.1,0.4c1,1.2,2,2.3,3.2,3.3c0.1,0.1,0.3,0.2,0.5,0.2c0.2,0,0.4-0.1,0.5-0.2l2.7-2.1c0.6,0.3,1.2,0.5,1.8,0.7l0.5,3.6c0.1,0.3,0.4,0.6,0.7,0.6h4.3c0.3,0,0.6-0.2,0.7-0.5c0.3-1.2,0.5-2.4,0.6-3.6c0.6-0.2,1.2-0.4,1.8-0.7l2.7,2.1c0.2,0.1,0.3,0.2,0.5,0.2c0.7,0,3.3-2.9,3.8-3.5c0.1-0.1,0.2-0.3,0.2-0.4c0-0.2-0.1-0.4-0.2-0.5c-0.7-0.9-1.4-1.7-2.1-2.7c0.3-0.6,0.6-1.2,0.8-1.8l3.6-0.5c0.3-0.1,0.5-0.4,0.5-0.7L29.9,12.9L29.9,12.9z")
                .setColor(Color.WHITE, iconColor, iconColor).setX(-105).setY(-96).setScale(6.4f).build();

        settingsButtonRoot.addView(settings);
        // Settings is opened with navigateTo and a class, while the welcome button builds an
        // explicit Intent, because only the welcome screen is given extras.
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.navigateTo(MenuGlassActivity.this, SettingsGlassActivity.class);
            }
        });


        // Builds every cell from its MenuItem. A category with no target class gets no click
        // listener and is disabled, and that disabled state is what nextEnabledIndex,
        // previousEnabledIndex and openCell check to skip it.
        for (CategoryType category : CategoryType.values())
        {
            MenuCell cell = ((MenuCell) findViewById(cellIds.get(category)));


            final MenuItem item = cellItems.get(category);

            final String iconPath = item.iconPath;
            final String title = getString(item.titleId);

            // Chooses the subtitle text by the MenuItem flag; for example, road's value 1 becomes
            // the singular count string.
            final String subtitle = (item.subtitleNumeric) ? getCategoryCountText(item.subtitleValue) : getString(item.subtitleValue);

            cell.setupCell(iconPath, title, subtitle);

            final Class<?> targetClass = CategoryType.getTargetClass(category);

            if (targetClass != null) {
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.navigateTo(MenuGlassActivity.this, targetClass);
                    }
                });
            }
            else
            {
                cell.setEnabled(false);
            }
        }

        // Started last, after every cell is set up; if the news is unread and unexpired, the
        // callback opens NewsActivity over this menu.
        showNewsIfUpdated();
    }

    /**
     * Stops remote callbacks while this activity is not in the foreground; onResume adds the
     * listener again.
     */
    @Override
    public void onPause(){
        super.onPause();

        getHudController().getRemote().removeListener(this);
    }

    /**
     * Restores the highlight from the current connection state first, because connection changes
     * were not delivered to this listener while paused, and then re-registers it. Finally, if the
     * saved HUD mode differs from the current hudMode and a remote is connected, toggleHudMode
     * brings the two in line.
     */
    @Override
    public void onResume(){
        super.onResume();

        if (getHudController().getRemote().isConnected()){
            highlightCell(this.selectedIndex);
        }
        else{
            unhighlightCell(this.selectedIndex);
        }
        getHudController().getRemote().addListener(this);

        if (getSettings().getHudMode() != this.hudMode && isHudModeAllowed()){
            toggleHudMode();
        }
    }

    /**
     * Each time the menu becomes visible, the app state's last category is cleared to an empty
     * string and its last page reset to 0.
     */
    @Override
    public void onStart() {
        super.onStart();
        getGlassApplication().getAppState().setLastCategory("");
        getGlassApplication().getAppState().setLastPage(0);
    }

    /**
     * Same unhighlight, move, highlight order as onPrevious, but moving forward with wrap-around
     * through nextEnabledIndex.
     */
    @Override
    public void onNext(){
        unhighlightCell(this.selectedIndex);

        this.selectedIndex = this.nextEnabledIndex(this.selectedIndex);

        highlightCell(this.selectedIndex);
    }

    /**
     * Opens whichever cell selectedIndex points at; nothing happens if that cell is disabled or
     * its category has no target class.
     */
    @Override
    public void onSelect(){
        openCell(this.selectedIndex);
    }

    /**
     * Always reports false for this screen.
     */
    @Override
    public boolean shouldToggleMenuOnTap(){
        return false;
    }
}
