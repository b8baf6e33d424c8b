/*
 * Stand-in for the configuration class of the renamed Amplitude-style analytics client that
 * AmplitudeAnalyticsService uses (no public artifact has these names). Analytics services are not
 * rebuilt here: the configuration keeps the API key and the context for AnalyticsClient.
 */
package unnamed;

import android.content.Context;

public final class AnalyticsConfig {
    private final String apiKey;
    private final Context context;

    /**
     * The caller's 28-argument form: the API key, the context, 24 settings, the mask of settings
     * left at their defaults (67108860 leaves all 24) and a null marker. The stand-in has no use
     * for the settings.
     */
    public AnalyticsConfig(String apiKey, Context context, int setting3, int setting4,
                           Object setting5, boolean setting6, Object setting7, Object setting8,
                           Object setting9, Object setting10, Object setting11, int setting12,
                           boolean setting13, Object setting14, Object setting15,
                           Object setting16, Object setting17, boolean setting18,
                           boolean setting19, boolean setting20, Object setting21,
                           boolean setting22, boolean setting23, boolean setting24,
                           long setting25, boolean setting26, int defaultsMask,
                           DefaultConstructorMarker marker) {
        this.apiKey = apiKey;
        this.context = context;
    }
}
