/*
 * Stand-in for the renamed Amplitude-style analytics client that AmplitudeAnalyticsService uses
 * (no public artifact has these names). Analytics services are not rebuilt here: the client sends
 * nothing over the network, it keeps the events and revenues it is given in memory.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AnalyticsClient {
    /**
     * The configuration is kept but never read here, so the API key changes nothing that is
     * recorded.
     */
    private final AnalyticsConfig config;
    private final List<AnalyticsEvent> events = new ArrayList<>();
    private final List<RevenueInfo> revenues = new ArrayList<>();

    public AnalyticsClient(AnalyticsConfig config) {
        this.config = config;
    }

    /** Records an event; options are not used by the stand-in. */
    public synchronized void track(String eventType, @Nullable Map<String, ?> eventProperties,
                                   @Nullable Object options) {
        events.add(new AnalyticsEvent(eventType, eventProperties, null));
    }

    /** Records a revenue; options are not used by the stand-in. */
    public synchronized void revenue(RevenueInfo revenue, @Nullable Object options) {
        revenues.add(revenue);
    }
}
