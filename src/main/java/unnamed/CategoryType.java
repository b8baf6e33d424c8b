/*
 * Each category pairs a menu title string resource with the preview activity it opens.
 * getTitleResId gives the text for the menu cell, and getTargetClass gives the activity to launch.
 * Adding a constant therefore adds both a cell and its destination.
 */
package unnamed;

import com.renrovel.glass.R;
import com.renrovel.glass.controllers.entertainment.EntertainmentPreviewActivity;
import com.renrovel.glass.controllers.other.OtherPreviewActivity;
import com.renrovel.glass.controllers.speedo.SpeedoPreviewActivity;
import com.renrovel.glass.controllers.support.NavigationAppPreviewActivity;
import com.renrovel.glass.controllers.support.RoadAppPreviewActivity;
import com.renrovel.glass.controllers.tripinfo.TripInfoPreviewActivity;

/**
 * The categories of the main menu. The constant names are the preview keys that the preview
 * activities store as the last category; the declaration order is the order of the menu cells
 * and of the remote's highlight.
 */
public enum CategoryType {
    /**
     * The second argument must be an activity class, because getTargetClass hands it out unchanged
     * as the launch target.
     */
    speedo(R.string.menu_title_speedo, SpeedoPreviewActivity.class),
    trip_info(R.string.menu_title_trip_info, TripInfoPreviewActivity.class),
    road(R.string.menu_title_road, RoadAppPreviewActivity.class),
    navigation(R.string.menu_title_navigation, NavigationAppPreviewActivity.class),
    other(R.string.menu_title_other, OtherPreviewActivity.class),
    entertainment(R.string.menu_title_entertainment, EntertainmentPreviewActivity.class);

    private final int titleResId;
    private final Class<?> activityClass;

    CategoryType(int titleResId, Class<?> activityClass) {
        this.titleResId = titleResId;
        this.activityClass = activityClass;
    }

    public int getTitleResId() {
        return titleResId;
    }

    /**
     * The activity a category opens: its preview.
     */
    public static Class<?> getTargetClass(CategoryType category) {
        // This is static, so callers pass the constant in. A null category throws a
        // NullPointerException here.
        return category.activityClass;
    }
}
