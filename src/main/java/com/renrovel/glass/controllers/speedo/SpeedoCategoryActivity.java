/*
 * Speedometer category screen: it pages through a SpeedoCategoryProvider, names
 * SpeedoPreviewActivity as its page activity, and starts the speed tracker after the base handling
 * whenever the category is opened.
 */
package com.renrovel.glass.controllers.speedo;

import com.renrovel.glass.controllers.PagedGlassActivity;

import unnamed.CategoryProvider;
import unnamed.SpeedoCategoryProvider;

public class SpeedoCategoryActivity extends PagedGlassActivity {

    @Override
    public CategoryProvider createPageFactory() {
        return new SpeedoCategoryProvider();
    }

    @Override
    public Class getPageActivityClass() {
        return SpeedoPreviewActivity.class;
    }

    @Override
    public void onCategoryOpened() {
        super.onCategoryOpened();
        getManagers().getSpeedTracker().start();
    }
}
