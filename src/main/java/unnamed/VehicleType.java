/*
 * Vehicle classes that each pair a label string resource with a consumption figure. getKey derives
 * a lower-case key from the constant name, so renaming a constant changes its key.
 */
package unnamed;

import com.renrovel.glass.R;

import java.util.Locale;

/**
 * Vehicle class, for fuel estimates and prices.
 */
public enum VehicleType {
    /**
     * Consumption rises from 7.0 for Compact to 13.0 for Truck. Every estimate built on
     * getConsumptionClass follows these figures.
     */
    Compact(R.string.vehicle_type_compact, 7.0f),
    Midsize(R.string.vehicle_type_midsize, 8.5f),
    Large(R.string.vehicle_type_large, 10.0f),
    SUV(R.string.vehicle_type_suv, 11.5f),
    Truck(R.string.vehicle_type_truck, 13.0f);

    private final int labelResId;
    private final float consumption;

    VehicleType(int labelResId, float consumption) {
        this.labelResId = labelResId;
        this.consumption = consumption;
    }

    /**
     * Typical consumption of the class with a gasoline engine, in l/100 km.
     */
    public float getConsumptionClass() {
        return consumption;
    }

    public int getLabelResId() {
        return labelResId;
    }

    /**
     * The key the fuel price service knows this class by.
     */
    public String getKey() {
        // Locale.US keeps the lower-casing independent of the device language, so SUV always gives
        // "suv".
        return name().toLowerCase(Locale.US);
    }
}
