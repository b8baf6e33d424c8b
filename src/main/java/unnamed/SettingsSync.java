package unnamed;

import android.util.Log;

/**
 * Stand-in for the sync of the vehicle and fuel settings to the user's account: no account
 * service is reachable here, so each value is written to the log and goes nowhere else.
 */
public class SettingsSync {
    private static final String TAG = "SettingsSync";

    public void setVehicleType(VehicleType vehicleType) {
        Log.d(TAG, "vehicle type " + vehicleType);
    }

    public void setEngineType(EngineType engineType) {
        Log.d(TAG, "engine type " + engineType);
    }

    public void setFuelConsumption(float consumption) {
        Log.d(TAG, "fuel consumption " + consumption);
    }

    public void setFuelPrice(float price) {
        Log.d(TAG, "fuel price " + price);
    }
}
