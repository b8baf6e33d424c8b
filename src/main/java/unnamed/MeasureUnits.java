/*
 * Has the same two constants as MeasureSystem, in the same order, but no labels.
 */
package unnamed;

/**
 * The measure system as the debug screen names it; it is stored as the same setting as
 * {@link MeasureSystem}.
 */
public enum MeasureUnits {
    Metric,
    Customary
}
