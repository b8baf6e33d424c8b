package unnamed;

/**
 * Temperature scale; it follows the measure system.
 */
public enum TemperatureMeasure {
    Celsius,
    Fahrenheit
}
