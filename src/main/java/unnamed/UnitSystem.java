/*
 * Two enum constants naming measurement systems; the enum holds no conversion code.
 */
package unnamed;

/**
 * Measurement system the values are shown in: Metric uses liters and kilometers, Customary uses
 * US gallons and miles.
 */
public enum UnitSystem {
    Metric,
    Customary
}
