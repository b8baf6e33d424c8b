/*
 * Two purchase gates: Menu is always free, and Landmeter needs premium.
 */
package unnamed;

/**
 * The purchase a page is gated by (PageFragment.getDefaultMenu, checked through
 * PurchaseHelper.isUnlocked).
 */
public enum MenuType {
    Menu,
    Landmeter
}
