/*
 * Lists the screen kinds, each with the name analytics report it under and, for category pages, a
 * title string resource. The menu and weather screens use the one-argument constructor, which sets
 * the title to 0 to mean no title. Providers such as SpeedoCategoryProvider pass these constants
 * to build their pages.
 */
package unnamed;

import com.renrovel.glass.R;

/**
 * Kind of screen an activity or page shows, with the name analytics report it under. The pages of
 * the categories also carry their title.
 */
public enum ScreenType {
    Menu("menu"),
    Wheather("weather"),
    Arc("speedo_arc", R.string.widget_title_speedo_arc),
    Cadillac("speedo_cadillac", R.string.widget_title_speedo_cadillac),
    Circle("speedo_circle", R.string.widget_title_speedo_circle),
    Digits("speedo_digits", R.string.widget_title_speedo_digits),
    GreenDigits("speedo_green_digits", R.string.widget_title_speedo_green_digits),
    DigitsAndInfo("speedo_digits_info", R.string.widget_title_speedo_digits_info),
    TripInfo("trip_info", R.string.widget_title_trip_info),
    Compass("compass", R.string.widget_title_compass),
    Eco("eco", R.string.widget_title_eco),
    DrivingCost("driving_cost", R.string.widget_title_driving_cost),
    FuelConsumption("fuel_consumption", R.string.widget_title_fuel_consumption),
    DrivingIndex("driving_index", R.string.widget_title_driving_index),
    DrivingRating("driving_rating", R.string.widget_title_driving_rating),
    SpeedGraph("speed_graph", R.string.widget_title_speed_graph),
    Clock("clock", R.string.widget_title_clock),
    AviaHorizon("avia_horizon", R.string.widget_title_avia_horizon),
    Landmeter("landmeter", R.string.widget_title_landmeter),
    Radio("radio", R.string.widget_title_entertainment_radio);

    private final String analyticsName;
    /**
     * 0 when the screen has no title; callers must check for it before resolving, because 0 is
     * never a valid Android resource id.
     */
    private final int titleResId;

    ScreenType(String analyticsName) {
        this(analyticsName, 0);
    }

    ScreenType(String analyticsName, int titleResId) {
        this.analyticsName = analyticsName;
        this.titleResId = titleResId;
    }

    public String getAnalyticsName() {
        return analyticsName;
    }

    public int getTitleResId() {
        return titleResId;
    }
}
