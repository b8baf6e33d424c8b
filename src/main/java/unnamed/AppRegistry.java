/*
 * Hands each caller a fresh ArrayList, so no two previews share or change one list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app lists of the external app previews; each preview adds its own apps.
 */
public final class AppRegistry {

    private AppRegistry() {
    }

    /**
     * A new, empty list that the caller may add to.
     */
    public static List<AppInfo> createAppList() {
        return new ArrayList<>();
    }
}
