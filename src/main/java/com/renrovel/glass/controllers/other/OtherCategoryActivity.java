/*
 * Paged screen for the "other" categories. It uses an OtherCategories provider, opens
 * OtherPreviewActivity for a page, applies the HUD settings once the HUD is ready, and declares
 * that it needs no location.
 */
package com.renrovel.glass.controllers.other;

import com.renrovel.glass.controllers.PagedGlassActivity;

import unnamed.CategoryProvider;
import unnamed.OtherCategories;

public class OtherCategoryActivity extends PagedGlassActivity {
    @Override
    public CategoryProvider createPageFactory() {
        return new OtherCategories();
    }

    @Override
    public Class getPageActivityClass() {
        return OtherPreviewActivity.class;
    }

    @Override
    public void onHudReady() {
        super.onHudReady();

        // Runs after super.onHudReady, so the HUD controller is set up before its settings are
        // applied.
        getHudController().getHudSettings().apply();
    }

    @Override
    public boolean requiresLocation() {
        return false;
    }
}
