/*
 * Preview screen for the speedometer category, built from the same provider type as
 * SpeedoCategoryActivity, keyed by the speedo enum name and pointing back to that activity.
 */
package com.renrovel.glass.controllers.speedo;

import com.renrovel.glass.controllers.PreviewGlassActivity;

import unnamed.CategoryProvider;
import unnamed.CategoryType;
import unnamed.SpeedoCategoryProvider;

public class SpeedoPreviewActivity extends PreviewGlassActivity {

    @Override
    public CategoryProvider createPageFactory() {
        return new SpeedoCategoryProvider();
    }

    @Override
    public String getPreviewKey() {
        return CategoryType.speedo.name();
    }

    @Override
    public Class getPreviewClass() {
        return SpeedoCategoryActivity.class;
    }
}
