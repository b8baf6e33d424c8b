/*
 * Eight constants whose names and order match the screens that TripInfoCategoryProvider registers.
 */
package unnamed;

/**
 * The widgets of the trip info category.
 */
public enum TripInfoField {
    TripInfo,
    Compass,
    Eco,
    DrivingCost,
    FuelConsumption,
    DrivingIndex,
    DrivingRating,
    SpeedGraph
}
