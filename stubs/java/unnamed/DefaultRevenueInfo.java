/*
 * Stand-in for the concrete revenue value object of the renamed Amplitude-style analytics client
 * (see RevenueInfo). It holds what it is given; AnalyticsClient keeps it in memory.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class DefaultRevenueInfo implements RevenueInfo {
    private String productName;
    private double price;
    private int quantity;
    private final Map<String, Object> properties = new HashMap<>();

    @Override
    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public Map<String, Object> getProperties() {
        return properties;
    }
}
