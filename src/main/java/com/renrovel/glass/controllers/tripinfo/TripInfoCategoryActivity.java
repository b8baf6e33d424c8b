/*
 * Trip-info category screen: it pages through a TripInfoCategoryProvider and names
 * TripInfoPreviewActivity as the page activity.
 */
package com.renrovel.glass.controllers.tripinfo;

import com.renrovel.glass.controllers.PagedGlassActivity;
import com.renrovel.glass.managers.app.GlassApplication;

import unnamed.CategoryProvider;
import unnamed.TripInfoCategoryProvider;

public class TripInfoCategoryActivity extends PagedGlassActivity {

    @Override
    public CategoryProvider createPageFactory() {
        return new TripInfoCategoryProvider();
    }

    @Override
    public Class getPageActivityClass() {
        return TripInfoPreviewActivity.class;
    }

    @Override
    public void onCategoryOpened() {
        super.onCategoryOpened();
        // Opening the category starts the speed, trip and distance trackers after the base
        // handling, then marks trip info active on the application object.
        getManagers().getSpeedTracker().start();
        getManagers().getTripTracker().start();
        getManagers().getDistanceTracker().start();

        ((GlassApplication) getApplication()).setTripInfoActive(true);
    }

}
