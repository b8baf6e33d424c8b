/*
 * Works out a two-letter country code once, at construction, and keeps it only if the caller's
 * list contains it.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.Locale;

/**
 * The region the device is in: the mobile network's country, else the locale's; null when it is
 * none of the given regions.
 */
public class RegionInfo {
    private final String regionCode;

    public RegionInfo(Context context, List<String> regions) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getNetworkCountryIso is empty without a network, and then the default locale decides.
        String code = telephony == null ? null : telephony.getNetworkCountryIso();
        if (code == null || code.isEmpty()) {
            code = Locale.getDefault().getCountry();
        }
        // Upper-cased with a fixed locale so the case-sensitive contains call matches entries such
        // as "US".
        code = code.toUpperCase(Locale.US);
        this.regionCode = regions.contains(code) ? code : null;
    }

    public String getRegionCode() {
        return regionCode;
    }
}
