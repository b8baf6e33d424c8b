/*
 * Declares a purchase flow that also observes purchases, whose result callback can be replaced and
 * which a nested factory creates.
 */
package unnamed;

public interface PurchaseFlow extends PurchaseObserver {
    void setCallback(PurchaseResult callback);

    /**
     * Factory for creating purchase flow instances.
     */
    interface Factory {
        PurchaseFlow create(PurchaseContext purchase, PurchaseResult callback,
                            int timeoutMs, ViewConfig config, PurchaseOption[] modes);
    }
}
