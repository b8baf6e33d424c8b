/*
 * Keeps the screen and vehicle settings of the activity stack. Most values live in one private
 * SharedPreferences file, and each setter writes its key at once with apply(). The unit system is
 * not stored here: it is read from and written to the core's measure setting through the settings
 * presenter. The page index and the category-open flag go to AppState, and apply() pushes the
 * saved HUD mode to the navigation presenter. Methods that need the core return a default or do
 * nothing while its presenters are null, so they can be called before the core has loaded.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrovel.HWSDK.HWNavigationPageViewMode;
import com.renrovel.HWSDK.HWRadioPageViewState;
import com.renrovel.HWSDK.HWRadioPresenter;
import com.renrovel.HWSDK.HWSettingsPresenter;
import com.renrovel.HWSDK.NavigationPagePresenter;
import com.renrovel.HWSDK.SettingsPagePresenter;
import com.renrovel.glass.managers.app.GlassApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Currency;
import java.util.UUID;

/**
 * The settings and screen state the activity stack keeps: HUD mode and menu state, units,
 * vehicle and fuel settings, and where the radio screens were. Settings are kept in
 * SharedPreferences and written at once; save() makes sure they are on disk. The units are the
 * core's measure setting.
 * <p>
 * The page and the "category open" flag of the category screens are the ones the start restores,
 * so they are kept in {@link AppState}.
 */
public class ScreenState {
    /**
     * The name of the preferences file; every key below lives in it, and getCurrencySymbol also
     * reads CurrencyManager's currency key from it.
     */
    public static final String PREFERENCES = "screen_state";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_HUD_MODE = "hud_mode";
    private static final String KEY_HUD_LOCKED = "hud_locked";
    private static final String KEY_AUTO_HUD = "auto_hud";
    private static final String KEY_CURRENT_CATEGORY = "current_category";
    /**
     * The vehicle, engine, background and auto-reset values are stored as enum constant names.
     * Renaming a constant makes valueOf throw IllegalArgumentException when it reads a name stored
     * before the rename.
     */
    private static final String KEY_VEHICLE_TYPE = "UiSettings.vehicleType";
    private static final String KEY_ENGINE_TYPE = "UiSettings.engineType";
    private static final String KEY_BACKGROUND_MODE = "background_mode";
    private static final String KEY_AUTO_RESET_MODE = "auto_reset_mode";
    private static final String KEY_FUEL_CONSUMPTION = "fuel_consumption";
    private static final String KEY_MANUAL_FUEL_PRICE = "manual_fuel_price";
    private static final String KEY_MEASURED_RATE = "measured_rate";
    private static final String KEY_SEARCH_RADIO_STATE = "search_radio_state";
    private static final String KEY_SELECT_RADIO_STATE = "select_radio_state";
    private static final String KEY_RADIO_SCROLL_POSITION = "radio_scroll_position";
    /**
     * The landmeter limits are stored as floats in degrees, and each getter falls back to +40 or
     * -40 when nothing is set.
     */
    private static final String KEY_PITCH_MAX = "landmeter_pitch_max";
    private static final String KEY_PITCH_MIN = "landmeter_pitch_min";
    private static final String KEY_ROLL_MAX = "landmeter_roll_max";
    private static final String KEY_ROLL_MIN = "landmeter_roll_min";

    private final GlassApplication application;
    private final AppState appState;
    private final SharedPreferences preferences;
    /**
     * The inner class reads and writes this object's preferences, so the current category is kept
     * in the same file as the other settings.
     */
    private final CategoryState categoryState = new CategoryState();

    private boolean exitPending = false;
    private boolean pagingEnabled = false;

    /**
     * The category whose screen is showing, kept for the external app previews' events.
     */
    public class CategoryState {
        public String getCurrentCategory() {
            // An empty string means that no category has been stored yet.
            return preferences.getString(KEY_CURRENT_CATEGORY, "");
        }

        public void setCurrentCategory(String category) {
            preferences.edit().putString(KEY_CURRENT_CATEGORY, category).apply();
        }
    }

    public ScreenState(GlassApplication application, AppState appState) {
        this.application = application;
        this.appState = appState;
        // The preferences are opened once, private to this app, and every getter and setter reuses
        // them.
        this.preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    // HUD and menu

    /**
     * A close was asked for while nothing played; a change of the play status clears it.
     */
    public void setExitPending(boolean pending) {
        exitPending = pending;
    }

    public boolean getHudMode() {
        // Defaults to off, so on a fresh install apply() selects the 3D map.
        return preferences.getBoolean(KEY_HUD_MODE, false);
    }

    public void setHudModeActive(boolean active) {
        preferences.edit().putBoolean(KEY_HUD_MODE, active).apply();
    }

    /**
     * Hands the saved HUD mode to the core's navigation (HUD or the 3D map), once the core has
     * loaded.
     */
    public void apply() {
        // The presenter is null until the core has loaded. Calling apply() before then leaves the
        // map mode unchanged, so it has to be called again after loading for the saved mode to
        // take effect.
        NavigationPagePresenter navigation = GlassApplication.getNavigationPresenter(application);
        if (navigation != null) {
            navigation.changeMapMode(getHudMode() ? HWNavigationPageViewMode.HUD : HWNavigationPageViewMode.MAP_3D);
        }
    }

    /**
     * When set, the HUD side menu offers no HUD mode button.
     */
    public boolean isHudLocked() {
        return preferences.getBoolean(KEY_HUD_LOCKED, false);
    }

    /**
     * Whether the category screens switch to HUD mode by themselves.
     */
    public boolean isAutoHudEnabled() {
        return preferences.getBoolean(KEY_AUTO_HUD, false);
    }

    /**
     * The play/pause button has nothing to play while the radio has no station.
     */
    public boolean isPlayPauseHidden() {
        HWRadioPresenter radio = GlassApplication.getRadioPresenter(application);
        HWRadioPageViewState state = radio.getPublicState();
        // A station id of 0 counts as no station, the same as a null current station; either one
        // hides the button.
        return state.getCurrentRadioStation() == null || state.getCurrentRadioStation().getStationId() == 0;
    }

    /**
     * Whether the remote may page through the category being shown.
     */
    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public CategoryState getCategoryState() {
        return categoryState;
    }

    /**
     * Whether the full category screen is open (not only its preview); a start reopens it.
     */
    public void setCategoryOpened(boolean opened) {
        // The flag is stored by AppState, not here, so the start-up restore reads it from there.
        appState.setOpenOnCreate(opened);
    }

    /**
     * The page shown in the open category; a start reopens it.
     */
    public void setPageIndex(int index) {
        appState.setLastPage(index);
    }

    /**
     * An id made once per installation, for the usage events.
     */
    public String getUserId() {
        // Read with a null default so the first call can tell that no id exists yet. The new
        // random UUID is stored, and every later call returns that same id.
        String id = preferences.getString(KEY_USER_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_USER_ID, id).apply();
        }
        return id;
    }

    // Units, vehicle and fuel

    /**
     * The unit system is the core's "measure" setting, which the speedometers read: its first
     * variant is metric, the others imperial. Before the core has loaded it is metric.
     */
    public MeasureSystem getMeasureSystem() {
        HWSettingsPresenter measure = getMeasureSetting();
        // A missing setting (core not loaded) or variant index 0 gives Metric; any other index
        // gives Customary. For example, selected variant 1 gives Customary.
        return measure == null || measure.getSelectedVariantIndex() == 0 ? MeasureSystem.Metric : MeasureSystem.Customary;
    }

    public void setMeasureSystem(MeasureSystem system) {
        HWSettingsPresenter measure = getMeasureSetting();
        if (measure != null) {
            // The enum ordinal picks the variant, so MeasureSystem's constants must be in the same
            // order as the setting's variants, with Metric first. The completion block is empty,
            // and when the core is not loaded the call has no effect.
            GlassApplication.getSettingsPresenter(application).selectVariant(measure.getVariants().get(system.ordinal()), () -> { });
        }
    }

    private HWSettingsPresenter getMeasureSetting() {
        SettingsPagePresenter settings = GlassApplication.getSettingsPresenter(application);
        // DIGITS_SPEEDO holds the type key of the core's measure setting.
        return settings != null ? settings.getSettingsForType(SettingsTypes.DIGITS_SPEEDO) : null;
    }

    public MeasureUnits getUnits() {
        // Maps by constant name, so MeasureUnits needs constants named exactly like
        // MeasureSystem's; a name it lacks makes valueOf throw IllegalArgumentException.
        return MeasureUnits.valueOf(getMeasureSystem().name());
    }

    public void setUnits(MeasureUnits units) {
        setMeasureSystem(MeasureSystem.valueOf(units.name()));
    }

    public TemperatureMeasure getTemperatureMeasure() {
        // Follows the unit system, with no temperature setting of its own: Metric gives Celsius
        // and Customary gives Fahrenheit.
        return getMeasureSystem() == MeasureSystem.Metric ? TemperatureMeasure.Celsius : TemperatureMeasure.Fahrenheit;
    }

    public VehicleType getVehicleType() {
        // Falls back to Compact when nothing is stored.
        return VehicleType.valueOf(preferences.getString(KEY_VEHICLE_TYPE, VehicleType.Compact.name()));
    }

    public void setVehicleType(VehicleType type) {
        preferences.edit().putString(KEY_VEHICLE_TYPE, type.name()).apply();
    }

    public EngineType getEngineType() {
        return EngineType.valueOf(preferences.getString(KEY_ENGINE_TYPE, EngineType.Gasoline.name()));
    }

    public void setEngineType(EngineType type) {
        preferences.edit().putString(KEY_ENGINE_TYPE, type.name()).apply();
    }

    public BackgroundMode getBackgroundMode() {
        // Falls back to No when nothing is stored.
        return BackgroundMode.valueOf(preferences.getString(KEY_BACKGROUND_MODE, BackgroundMode.No.name()));
    }

    public void setBackgroundMode(BackgroundMode mode) {
        preferences.edit().putString(KEY_BACKGROUND_MODE, mode.name()).apply();
    }

    public AutoResetMode getAutoResetMode() {
        // Falls back to Never when nothing is stored.
        return AutoResetMode.valueOf(preferences.getString(KEY_AUTO_RESET_MODE, AutoResetMode.Never.name()));
    }

    public AutoResetMode getAutoReset() {
        return getAutoResetMode();
    }

    public void setAutoResetMode(AutoResetMode mode) {
        preferences.edit().putString(KEY_AUTO_RESET_MODE, mode.name()).apply();
    }

    /**
     * Fuel consumption the user entered; 0 means it is worked out automatically.
     */
    public float getFuelConsumption() {
        // 0 is both the default and the value for automatic; SettingsSync.setFuelConsumption turns
        // any value of 0 or less into the core's automatic variant.
        return preferences.getFloat(KEY_FUEL_CONSUMPTION, 0.0f);
    }

    public void setFuelConsumption(float consumption) {
        preferences.edit().putFloat(KEY_FUEL_CONSUMPTION, consumption).apply();
    }

    /**
     * The fuel consumption worked out for the vehicle, in l/100 km.
     */
    public void setMeasuredRate(float rate) {
        preferences.edit().putFloat(KEY_MEASURED_RATE, rate).apply();
    }

    public boolean isManualFuelPrice() {
        // While this is false, SettingsSync.setFuelPrice sends the automatic variant, not the
        // user's price.
        return preferences.getBoolean(KEY_MANUAL_FUEL_PRICE, false);
    }

    public void setManualFuelPrice(boolean manual) {
        preferences.edit().putBoolean(KEY_MANUAL_FUEL_PRICE, manual).apply();
    }

    /**
     * The symbol of the currency chosen for prices (see CurrencyManager), US dollars unless chosen.
     */
    public String getCurrencySymbol() {
        // The stored value must be a currency code that java.util.Currency knows, or getInstance
        // throws IllegalArgumentException. getSymbol() formats for the default locale, so "USD"
        // may show as "$" or as "US$".
        return Currency.getInstance(preferences.getString(CurrencyManager.KEY_CURRENCY_CODE, "USD")).getSymbol();
    }

    // Radio screens

    public JSONObject getSearchRadioState() {
        // Null when nothing was ever saved, and also when the stored text does not parse.
        return readJson(KEY_SEARCH_RADIO_STATE);
    }

    public void setSearchRadioState(JSONObject state) {
        writeJson(KEY_SEARCH_RADIO_STATE, state);
    }

    public JSONObject getSelectRadioState() {
        return readJson(KEY_SELECT_RADIO_STATE);
    }

    public void setSelectRadioState(JSONObject state) {
        writeJson(KEY_SELECT_RADIO_STATE, state);
    }

    public void setRadioScrollPosition(JSONObject position) {
        // Passing null removes the stored position.
        writeJson(KEY_RADIO_SCROLL_POSITION, position);
    }

    /**
     * Writes the settings to disk now.
     */
    public void save() {
        preferences.edit().commit();
    }

    public void saveRadioStation() {
        // Does nothing beyond save(); this class stores no station of its own.
        save();
    }

    // Landmeter limits, in degrees

    public float getPitchMaxDegrees() {
        return preferences.getFloat(KEY_PITCH_MAX, 40.0f);
    }

    public void setPitchMaxDegrees(float degrees) {
        // Any float is stored as given, with no check that max stays above min.
        preferences.edit().putFloat(KEY_PITCH_MAX, degrees).apply();
    }

    public float getPitchMinDegrees() {
        return preferences.getFloat(KEY_PITCH_MIN, -40.0f);
    }

    public void setPitchMinDegrees(float degrees) {
        preferences.edit().putFloat(KEY_PITCH_MIN, degrees).apply();
    }

    public float getRollMaxDegrees() {
        return preferences.getFloat(KEY_ROLL_MAX, 40.0f);
    }

    public void setRollMaxDegrees(float degrees) {
        preferences.edit().putFloat(KEY_ROLL_MAX, degrees).apply();
    }

    public float getRollMinDegrees() {
        return preferences.getFloat(KEY_ROLL_MIN, -40.0f);
    }

    public void setRollMinDegrees(float degrees) {
        preferences.edit().putFloat(KEY_ROLL_MIN, degrees).apply();
    }

    /**
     * The stored object, or null when none is stored.
     */
    private JSONObject readJson(String key) {
        // The null default lets a missing key return null without an attempt to parse.
        String text = preferences.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            // Text that does not parse is reported as the same null as a missing entry, so callers
            // need only one check.
            return null;
        }
    }

    /**
     * A null object removes the stored one.
     */
    private void writeJson(String key, JSONObject value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            // Stored as the object's JSON text; readJson parses it back into a new object each
            // time.
            preferences.edit().putString(key, value.toString()).apply();
        }
    }
}
