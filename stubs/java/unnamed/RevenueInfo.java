/*
 * Stand-in for the revenue value object of the renamed Amplitude-style analytics client that
 * AmplitudeAnalyticsService uses (no public artifact has these names). DefaultRevenueInfo is the
 * concrete one.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Map;

public interface RevenueInfo {
    void setProductName(String productName);

    void setPrice(double price);

    void setQuantity(int quantity);

    /** Extra properties sent with the revenue; callers add to the map. */
    @Nullable
    Map<String, Object> getProperties();
}
