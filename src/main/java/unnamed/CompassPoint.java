/*
 * Each point carries a string resource for its localized label. fromDegrees maps a heading onto
 * the declaration order, so the constants must stay clockwise from north.
 */
package unnamed;

import android.content.Context;

import com.renrovel.glass.R;

/**
 * The eight points of the compass, clockwise from north.
 */
public enum CompassPoint {
    N(R.string.compass_n),
    NE(R.string.compass_ne),
    E(R.string.compass_e),
    SE(R.string.compass_se),
    S(R.string.compass_s),
    SW(R.string.compass_sw),
    W(R.string.compass_w),
    NW(R.string.compass_nw);

    private final int nameResId;

    CompassPoint(int nameResId) {
        this.nameResId = nameResId;
    }

    public String localize(Context context) {
        return context.getString(nameResId);
    }

    /**
     * The nearest point to a heading in degrees (0 north, 90 east); any angle is accepted.
     */
    public static CompassPoint fromDegrees(float degrees) {
        // Each point covers 45 degrees centred on itself. For 100, 100 / 45 = 2.22, which rounds
        // to 2 (E). For -30, the quotient -0.67 rounds to -1, and adding 8 gives 7 (NW). For 350,
        // the quotient 7.78 rounds to 8, and 8 % 8 = 0 (N).
        int index = Math.round(degrees / 45.0f) % 8;
        return values()[index < 0 ? index + 8 : index];
    }
}
