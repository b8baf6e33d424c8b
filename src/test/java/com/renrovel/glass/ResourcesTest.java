/*
 * Checks that the packed resources load under Robolectric: the package name and the app label are
 * both read from them.
 */
package com.renrovel.glass;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resources that aapt packs reach the app under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    @Test
    public void appNameResolvesFromPackedResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.renrovel.glass", app.getPackageName());
        // The label is compared with the app_name string, so both must resolve from the same
        // packed resources.
        assertEquals(app.getString(R.string.app_name), app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString());
    }
}
