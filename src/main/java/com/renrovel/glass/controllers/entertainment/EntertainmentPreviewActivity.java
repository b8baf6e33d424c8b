/*
 * Preview screen for the entertainment section, built on the same EntertainmentCategories provider
 * and linked back to EntertainmentCategoryActivity.
 */
package com.renrovel.glass.controllers.entertainment;

import com.renrovel.glass.controllers.PreviewGlassActivity;

import unnamed.CategoryProvider;
import unnamed.CategoryType;
import unnamed.EntertainmentCategories;

public class EntertainmentPreviewActivity extends PreviewGlassActivity {
    @Override
    public CategoryProvider createPageFactory() {
        return new EntertainmentCategories();
    }

    @Override
    public String getPreviewKey() {
        // Enum name() gives the constant's declared name, here "entertainment", as the preview
        // key.
        return CategoryType.entertainment.name();
    }

    @Override
    public Class getPreviewClass() {
        return EntertainmentCategoryActivity.class;
    }
}
