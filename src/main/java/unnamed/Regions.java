/*
 * Supplies the full list of region codes from the platform's locale data.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class Regions {

    private Regions() {
    }

    /**
     * The regions fuel prices are asked for: the ISO 3166 country codes.
     */
    public static List<String> getAll() {
        // Arrays.asList gives a fixed-size list, so adding or removing entries throws.
        return Arrays.asList(Locale.getISOCountries());
    }
}
