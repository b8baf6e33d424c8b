/*
 * The three widgets, in the same order OtherCategories passes its screen types.
 */
package unnamed;

/**
 * The widgets of the "other" category.
 */
public enum OtherField {
    Clock,
    AviaHorizon,
    Landmeter
}
