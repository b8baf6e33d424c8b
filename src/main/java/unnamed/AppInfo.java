/*
 * An immutable record of five fields, set once by the constructor and read through getters.
 */
package unnamed;

/**
 * An app advertised on the external app previews: its package, the card's title and screenshot,
 * the name its events carry, and the address that opens it in the store (or on the web).
 */
public class AppInfo {
    private final String packageName;
    private final String title;
    private final String analyticsName;
    /**
     * An Android resource id for the screenshot image, not the image itself.
     */
    private final int screenshotRes;
    /**
     * AppLauncher.open passes it to Uri.parse and an ACTION_VIEW intent, so it must be a full
     * address that some installed app can open.
     */
    private final String storeUrl;

    public AppInfo(String packageName, String title, String analyticsName, int screenshotRes, String storeUrl) {
        this.packageName = packageName;
        this.title = title;
        this.analyticsName = analyticsName;
        this.screenshotRes = screenshotRes;
        this.storeUrl = storeUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getAnalyticsName() {
        return analyticsName;
    }

    public int getScreenshotRes() {
        return screenshotRes;
    }

    public String getStoreUrl() {
        return storeUrl;
    }
}
