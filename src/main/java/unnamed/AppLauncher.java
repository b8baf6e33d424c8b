/*
 * Asks the package manager whether an app exists or how to start it, and falls back to a view
 * intent on the store address.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens an advertised app, or its store page when it is not installed.
 */
public final class AppLauncher {

    private AppLauncher() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * With launchIfInstalled an installed app is started; otherwise, or when it is not installed,
     * the app's store address is opened.
     */
    public static void open(Activity activity, AppInfo app, boolean launchIfInstalled) {
        Intent intent = null;
        if (launchIfInstalled) {
            intent = activity.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        // Reached when launching was not asked for, or when the package has no launch intent
        // because it is missing or has no launcher screen.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getStoreUrl()));
        }
        activity.startActivity(intent);
    }
}
