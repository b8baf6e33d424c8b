/*
 * Holds two mutable factors, defaulting to a compact gasoline car, and multiplies them on every
 * read.
 */
package unnamed;

/**
 * Estimates the fuel consumption in l/100 km: the vehicle class's consumption times the engine
 * type's factor (see their getConsumptionClass()).
 */
public class ConsumptionCalculator {
    private float vehicleConsumption = VehicleType.Compact.getConsumptionClass();
    private float engineFactor = EngineType.Gasoline.getConsumptionClass();

    public void setVehicleType(float consumption) {
        this.vehicleConsumption = consumption;
    }

    public void setEngineType(float factor) {
        this.engineFactor = factor;
    }

    /**
     * The setters take raw numbers, not enum constants. For example, setting 6 and 0.85 gives 5.1.
     */
    public float getConsumption() {
        return vehicleConsumption * engineFactor;
    }
}
