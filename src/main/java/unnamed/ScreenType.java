package unnamed;

/**
 * Kind of screen an activity or page shows, with the name analytics report it under.
 */
public enum ScreenType {
    Menu("menu"),
    Wheather("weather"),
    SpeedoDigitsInfo("speedo_digits_info");

    private final String analyticsName;

    ScreenType(String analyticsName) {
        this.analyticsName = analyticsName;
    }

    public String getAnalyticsName() {
        return analyticsName;
    }
}
