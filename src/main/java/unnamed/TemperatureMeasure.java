/*
 * Two temperature scales that format a Celsius reading as text.
 */
package unnamed;

/**
 * Temperature scale; it follows the measure system.
 */
public enum TemperatureMeasure {
    Celsius,
    Fahrenheit;

    /**
     * A temperature given in Celsius, as text in this measure, e.g. "-25°C" or "-13°F".
     */
    public String format(int celsius) {
        // 21 gives 189 / 5f + 32 = 69.8, which rounds to "70°F".
        return this == Celsius ? celsius + "°C" : Math.round(celsius * 9 / 5f + 32) + "°F";
    }
}
