/*
 * Preview screen for the "other" section. It uses the same OtherCategories provider, keys itself
 * by the enum constant's name, links back to OtherCategoryActivity, and declares that it needs no
 * location.
 */
package com.renrovel.glass.controllers.other;

import com.renrovel.glass.controllers.PreviewGlassActivity;

import unnamed.CategoryProvider;
import unnamed.CategoryType;
import unnamed.OtherCategories;

public class OtherPreviewActivity extends PreviewGlassActivity {

    @Override
    public CategoryProvider createPageFactory() {
        return new OtherCategories();
    }

    @Override
    public String getPreviewKey() {
        // name() gives the declared constant name, "other", as the preview key.
        return CategoryType.other.name();
    }

    @Override
    public Class getPreviewClass() {
        return OtherCategoryActivity.class;
    }

    @Override
    public boolean requiresLocation() {
        return false;
    }
}
