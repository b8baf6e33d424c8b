/*
 * Each unit system carries the string resource for its label. Ordinals follow the declaration
 * order, Metric then Customary.
 */
package unnamed;

import com.renrovel.glass.R;

/**
 * Units for speed, distance and fuel.
 */
public enum MeasureSystem {
    Metric(R.string.measure_system_metric),
    Customary(R.string.measure_system_customary);

    private final int labelResId;

    MeasureSystem(int labelResId) {
        this.labelResId = labelResId;
    }

    public int getLabelResId() {
        return labelResId;
    }
}
