package unnamed;

import com.renrovel.glass.R;

import java.util.Locale;

/**
 * Vehicle class, for fuel estimates and prices.
 */
public enum VehicleType {
    Compact(R.string.vehicle_type_compact),
    Midsize(R.string.vehicle_type_midsize),
    Large(R.string.vehicle_type_large),
    SUV(R.string.vehicle_type_suv),
    Truck(R.string.vehicle_type_truck);

    private final int labelResId;

    VehicleType(int labelResId) {
        this.labelResId = labelResId;
    }

    public int getLabelResId() {
        return labelResId;
    }

    /**
     * The key the fuel price service knows this class by.
     */
    public String getKey() {
        return name().toLowerCase(Locale.US);
    }
}
