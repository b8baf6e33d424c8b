/*
 * Part of the native core's stand-in (see CoreStandIn): the core's settings. It knows the variants
 * of each setting it offers, keeps the variant the app chooses and gives it back at each read; the
 * measure setting chooses the unit in which speeds and distances are shown. The speedometers read
 * "meters" as metric, anything else as imperial. A setting whose first variant is "auto" (fuel
 * consumption and price) has a number as its value: the one set by hand, kept with its "manual" variant.
 * The vehicle and engine types are known by the keys the app and the fuel price service use. From
 * these settings come the trip's fuel (consumption in l/100 km) and its cost (price per liter).
 */
package com.renrovel.corestandin;

import android.telephony.TelephonyManager;

import com.renrovel.HWSDK.HWSettingsPresenter;
import com.renrovel.HWSDK.HWSettingsVariantPresenter;
import com.renrovel.HWSDK.HWSettingsVariantPresenterArray;
import com.renrovel.servicestandin.ServiceStandIn;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ConsumptionCalculator;
import unnamed.EngineType;
import unnamed.VehicleType;

final class Settings {
    private Settings() {
    }

    static final String MEASURE = "measure";
    static final String METRIC = "meters";
    static final String IMPERIAL = "feet";

    /** Each setting's variants as value and title, in the order shown. */
    private static final Map<String, String[][]> catalogue = new LinkedHashMap<>();

    static {
        catalogue.put(MEASURE, new String[][]{{METRIC, "Metric"}, {IMPERIAL, "Imperial"}});
        catalogue.put("language", new String[][]{{"en", "English"}, {"de", "Deutsch"}, {"fr", "Français"}});
        catalogue.put("vehicle_type", new String[][]{{"compact", "Compact"}, {"midsize", "Midsize"}, {"large", "Large"}, {"suv", "SUV"}, {"truck", "Truck"}});
        catalogue.put("engine_type", new String[][]{{"gasoline", "Gasoline"}, {"diesel", "Diesel"}, {"hybrid", "Hybrid"}});
        catalogue.put("auto_reset", new String[][]{{"never", "Never"}, {"daily", "Every day"}, {"trip", "Every trip"}});
        catalogue.put("currency", new String[][]{{"USD", "US dollar"}, {"EUR", "Euro"}});
        catalogue.put("fuel_consumption", new String[][]{{"auto", "Automatic"}, {"manual", "Manual"}});
        catalogue.put("fuel_price", new String[][]{{"auto", "Automatic"}, {"manual", "Manual"}});
        catalogue.put("background_mode", new String[][]{{"no", "No"}, {"yes", "Yes"}});
    }

    private static final Map<String, Integer> selected = new HashMap<>();
    /** The variant objects handed out, with the setting and index each stands for. */
    static final Map<HWSettingsVariantPresenter, Object[]> variants = new HashMap<>();
    /** The values set by hand, by setting. */
    private static final Map<String, String> manual = new HashMap<>();

    static void reset() {
        selected.clear();
        variants.clear();
        manual.clear();
    }

    static boolean hasAuto(String type) {
        return catalogue.containsKey(type) && "auto".equals(catalogue.get(type)[0][0]);
    }

    static int selectedIndex(String type) {
        Integer index = selected.get(type);
        return index == null ? 0 : index;
    }

    static String selectedValue(String type) {
        String[][] options = catalogue.get(type);
        return options == null || options.length == 0 ? "" : options[selectedIndex(type)][0];
    }

    static String selectedTitle(String type) {
        String[][] options = catalogue.get(type);
        return options == null || options.length == 0 ? "" : options[selectedIndex(type)][1];
    }

    static String valueTitle(String type) {
        return hasAuto(type) ? manual.getOrDefault(type, "0.0") : selectedTitle(type);
    }

    /** The row's text: the chosen variant's title, or the value set by hand with its units. */
    static String formattedText(String type) {
        return hasAuto(type) && selectedIndex(type) > 0 ? valueTitle(type) + " " + unitsTitle(type) : selectedTitle(type);
    }

    static String unitsTitle(String type) {
        if ("fuel_price".equals(type)) {
            return selectedValue("currency") + (isImperial() ? "/gal" : "/l");
        }
        return "fuel_consumption".equals(type) ? (isImperial() ? "mpg" : "l/100 km") : "";
    }

    static HWSettingsPresenter presenter(String type) {
        HWSettingsPresenter presenter = CoreStandIn.make(HWSettingsPresenter.class);
        String[][] options = catalogue.containsKey(type) ? catalogue.get(type) : new String[0][];
        List<HWSettingsVariantPresenter> list = new ArrayList<>();
        for (int i = 0; i < options.length; i++) {
            list.add(variant(type, i));
        }
        HWSettingsVariantPresenterArray array = CoreStandIn.make(HWSettingsVariantPresenterArray.class);
        ArrayShadows.fill(array, list);
        CoreStandIn.set(presenter, "type", type);
        CoreStandIn.set(presenter, "variants", array);
        return presenter;
    }

    static HWSettingsVariantPresenter variant(String type, int index) {
        HWSettingsVariantPresenter variant = CoreStandIn.make(HWSettingsVariantPresenter.class);
        CoreStandIn.set(variant, "type", type);
        CoreStandIn.set(variant, "valueTitle", catalogue.get(type)[index][1]);
        variants.put(variant, new Object[]{type, index});
        return variant;
    }

    static HWSettingsVariantPresenter variantFromValue(String type, String value) {
        String[][] options = catalogue.get(type);
        for (int i = 0; options != null && i < options.length; i++) {
            if (options[i][0].equals(value)) {
                return variant(type, i);
            }
        }
        if (hasAuto(type) && value.matches("\\d+(\\.\\d+)?")) {
            HWSettingsVariantPresenter variant = variant(type, 1);
            CoreStandIn.set(variant, "valueTitle", value);
            variants.put(variant, new Object[]{type, 1, value});
            return variant;
        }
        return null;
    }

    static void select(HWSettingsVariantPresenter variant) {
        Object[] where = variant == null ? null : variants.get(variant);
        if (where == null) {
            return;
        }
        selected.put((String) where[0], (Integer) where[1]);
        if (where.length > 2) {
            manual.put((String) where[0], (String) where[2]);
        }
        if (MEASURE.equals(where[0])) {
            Navigation.onMeasureChanged();
        }
    }

    static boolean isImperial() {
        return IMPERIAL.equals(selectedValue(MEASURE));
    }

    static double speedInUnit(double metersPerSecond) {
        return isImperial() ? metersPerSecond * 3600.0 / 1609.344 : metersPerSecond * 3.6;
    }

    static String speedUnits() {
        return isImperial() ? "mph" : "km/h";
    }

    static String distanceUnits() {
        return isImperial() ? "mi" : "km";
    }

    static double distanceInUnit(double meters) {
        return isImperial() ? meters / 1609.344 : meters / 1000.0;
    }

    /** The fuel used over the distance: liters, or US gallons in imperial. */
    static double fuelInUnit(double meters) {
        double liters = meters / 100000.0 * litersPer100Km();
        return isImperial() ? liters / 3.785411784 : liters;
    }

    static String fuelUnits() {
        return isImperial() ? "gal" : "l";
    }

    /** What the fuel used over the distance costs, in the currency setting's currency. */
    static double costOf(double meters) {
        return meters / 100000.0 * litersPer100Km() * pricePerLiter();
    }

    static String currencySymbol() {
        return Currency.getInstance(selectedValue("currency")).getSymbol();
    }

    /** The consumption set by hand, or for "auto" the app's estimate for the vehicle and engine type. */
    private static double litersPer100Km() {
        if (selectedIndex("fuel_consumption") > 0) {
            return Double.parseDouble(valueTitle("fuel_consumption"));
        }
        ConsumptionCalculator estimate = new ConsumptionCalculator();
        for (VehicleType type : VehicleType.values()) {
            if (type.getKey().equals(selectedValue("vehicle_type"))) {
                estimate.setVehicleType(type.getConsumptionClass());
            }
        }
        for (EngineType type : EngineType.values()) {
            if (type.getKey().equals(selectedValue("engine_type"))) {
                estimate.setEngineType(type.getConsumptionClass());
            }
        }
        return estimate.getConsumption();
    }

    /**
     * The price set by hand, or for "auto" the regional price the core fetches: here the one the
     * price service stand-in answers with (fuel-prices.csv, dollars) for the vehicle and engine type
     * in the device's region (its mobile network's country, else its locale's), at the currency's
     * newest rate in exchange-rates.csv; 0 where the file has no price.
     */
    private static double pricePerLiter() {
        if (selectedIndex("fuel_price") > 0) {
            return Double.parseDouble(valueTitle("fuel_price"));
        }
        String region = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class).getNetworkCountryIso();
        region = region.isEmpty() ? Locale.getDefault().getCountry() : region;
        List<String[]> prices = ServiceStandIn.rows("fuel-prices.csv");
        int column = Arrays.asList(prices.get(0)).indexOf(selectedValue("vehicle_type"));
        double dollars = 0;
        for (String[] row : prices) {
            if (row[0].equalsIgnoreCase(region) && row[1].equals(selectedValue("engine_type")) && column > 1) {
                dollars = Double.parseDouble(row[column]);
            }
        }
        double rate = 1;
        String date = "";
        for (String[] row : ServiceStandIn.rows("exchange-rates.csv")) {
            if (row[0].equals(selectedValue("currency")) && row[1].compareTo(date) > 0) {
                rate = Double.parseDouble(row[2]);
                date = row[1];
            }
        }
        return dollars * rate;
    }
}
