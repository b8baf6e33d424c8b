package unnamed;

import com.renrovel.glass.R;

import java.util.Locale;

/**
 * Engine (fuel) type, for fuel estimates and prices. Its title and label are the same text.
 */
public enum EngineType {
    Gasoline(R.string.engine_type_gasoline),
    Diesel(R.string.engine_type_diesel),
    Hybrid(R.string.engine_type_hybrid);

    private final int titleResId;

    EngineType(int titleResId) {
        this.titleResId = titleResId;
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
        return name().toLowerCase(Locale.US);
    }
}
