/*
 * Each constant carries a string resource and a consumption factor. ConsumptionCalculator
 * multiplies the factor into a vehicle's consumption, and getKey gives the lower-case name.
 */
package unnamed;

import com.renrovel.glass.R;

import java.util.Locale;

/**
 * Engine (fuel) type, for fuel estimates and prices. Its title and label are the same text.
 */
public enum EngineType {
    /**
     * For a class consumption of 8 l/100 km, this gives 8 for Gasoline, 6.8 for Diesel and 5.6 for
     * Hybrid.
     */
    Gasoline(R.string.engine_type_gasoline, 1.0f),
    Diesel(R.string.engine_type_diesel, 0.85f),
    Hybrid(R.string.engine_type_hybrid, 0.7f);

    private final int titleResId;
    private final float consumptionFactor;

    EngineType(int titleResId, float consumptionFactor) {
        this.titleResId = titleResId;
        this.consumptionFactor = consumptionFactor;
    }

    /**
     * Consumption relative to a gasoline engine.
     */
    public float getConsumptionClass() {
        return consumptionFactor;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getLabelResId() {
        return titleResId;
    }

    /**
     * The key the fuel price service knows this type by.
     */
    public String getKey() {
        // Locale.US keeps the result independent of the device language, so Hybrid becomes
        // "hybrid".
        return name().toLowerCase(Locale.US);
    }
}
