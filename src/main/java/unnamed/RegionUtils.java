/*
 * Static check of whether the device appears to be in China, using the SIM first and then the
 * locale.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Tells the region the device is used in: the SIM's country, or the locale's when there is no SIM.
 */
public final class RegionUtils {

    private RegionUtils() {
    }

    public static boolean isChinaRegion(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimCountryIso is empty without a SIM, and then the locale decides.
        String country = telephony != null ? telephony.getSimCountryIso() : null;
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        // Compared ignoring case, so the SIM's "cn" and the locale's "CN" both match.
        return "cn".equalsIgnoreCase(country);
    }
}
