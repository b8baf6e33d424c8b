/*
 * Preview screen for the trip-info category, built from the same provider type as
 * TripInfoCategoryActivity, keyed by the trip_info enum name and pointing back to that activity.
 */
package com.renrovel.glass.controllers.tripinfo;

import com.renrovel.glass.controllers.PreviewGlassActivity;

import unnamed.CategoryProvider;
import unnamed.CategoryType;
import unnamed.TripInfoCategoryProvider;

public class TripInfoPreviewActivity extends PreviewGlassActivity {

    @Override
    public CategoryProvider createPageFactory() {
        return new TripInfoCategoryProvider();
    }

    @Override
    public String getPreviewKey() {
        return CategoryType.trip_info.name();
    }

    @Override
    public Class getPreviewClass() {
        return TripInfoCategoryActivity.class;
    }
}
