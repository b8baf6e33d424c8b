/*
 * Declares six constants in the same order as the screen types SpeedoCategoryProvider passes to
 * its base class.
 */
package unnamed;

/**
 * The widgets of the speedometer category, one per speedometer view.
 */
public enum SpeedoField {
    Arc,
    Cadillac,
    Circle,
    Digits,
    GreenDigits,
    DigitsAndInfo
}
