/*
 * Stand-in for the default-argument bridges of the renamed Amplitude-style analytics client (see
 * AnalyticsClient). Each bit of mask marks an argument left at its default: bit 1 the properties,
 * bit 2 the options of trackEvent; bit 1 the options of trackRevenue. The default is null.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Map;

public final class AnalyticsClientCalls {
    private AnalyticsClientCalls() {
    }

    public static void trackEvent(AnalyticsClient client, String eventType,
                                  @Nullable Map<String, String> eventProperties,
                                  @Nullable Object options, int mask, @Nullable Object marker) {
        if ((mask & 2) != 0) {
            eventProperties = null;
        }
        if ((mask & 4) != 0) {
            options = null;
        }
        client.track(eventType, eventProperties, options);
    }

    public static void trackRevenue(AnalyticsClient client, RevenueInfo revenue,
                                    @Nullable Object options, int mask, @Nullable Object marker) {
        if ((mask & 2) != 0) {
            options = null;
        }
        client.revenue(revenue, options);
    }
}
