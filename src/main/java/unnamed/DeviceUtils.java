/*
 * A static helper that answers from the context's resource configuration.
 */
package unnamed;

import android.content.Context;

/**
 * Device facts the screens adapt to.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * A tablet is a device whose smaller screen side is at least 600 dp.
     */
    public static boolean isTablet(Context context) {
        // smallestScreenWidthDp ignores orientation, so a phone in landscape is still not a
        // tablet.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
