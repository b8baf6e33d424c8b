/*
 * An immutable pair of SKU and formatted price; getPrice returns null until the store supplies a
 * price, so callers must handle that.
 */
package unnamed;

/**
 * A store product: its SKU and its price as the store formats it, null while the store has not
 * given one.
 */
public class ProductInfo {
    private final String sku;
    private final String price;

    public ProductInfo(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
