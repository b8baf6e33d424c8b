/*
 * Instances are plain mutable colour holders whose public fields the views read directly. The
 * static blend and interpolate compute the in-between colours for animations.
 */
package unnamed;

import android.graphics.Color;

/**
 * Colour palette of the HUD views, and the colour mixing they animate with.
 * <p>
 * As a palette it holds one colour per role; some roles are read under two names by the views
 * (primary/primaryColor, secondary/secondaryColor, background/backgroundColor), and each pair holds
 * the same colour. As a utility it mixes two colours channel by channel, alpha included.
 */
public class ColorInterpolator {
    public int defaultColor = 0xFFFFFFFF;
    public int backgroundColor = 0xFF000000;
    public int primaryColor = 0xFFFFFFFF;
    public int secondaryColor = 0xFF9A9CA3;
    public int tertiaryColor = 0xFF2F9BFF;
    public int quaternaryColor = 0xFFFFC400;
    public int highlightColor = 0xFF16E083;
    public int ecoLowColor = 0xFFFF3B30;
    public int textColor = 0xFFFFFFFF;
    public int iconColor = 0xFF9A9CA3;
    public int lineColor = 0xFF5F6167;
    public int maxLabelColor = 0xFFFF3B30;
    public int avgLabelColor = 0xFF16E083;
    public int accelerationColor = 0xFF16E083;
    public int speedColor = 0xFF2F9BFF;
    public int turningColor = 0xFFFFC400;
    public int brakingColor = 0xFFFF3B30;

    /**
     * The alias fields copy their colour once, at construction, because field initialisers run in
     * order. Assigning primaryColor later does not change primary, so each pair must be updated
     * together.
     */
    public int primary = primaryColor;
    public int secondary = secondaryColor;
    public int alert = 0xFFFF3B30;
    public int inactive = secondaryColor;
    public int accent = highlightColor;
    public int background = backgroundColor;

    /**
     * Mixes from into to: fraction 0 gives from, 1 gives to. The fraction is clamped to 0..1.
     */
    public static int blend(int from, int to, float fraction) {
        // Clamping keeps every channel within 0..255. A fraction of 1.5 would otherwise overshoot
        // past the target colour.
        float f = Math.max(0.0f, Math.min(1.0f, fraction));
        // Each channel moves linearly and is rounded. From 0xFF000000 to 0xFFFFFFFF at 0.5, red is
        // 0 + 255 * 0.5 = 127.5, which rounds to 128, so the result is 0xFF808080.
        int a = Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f);
        int r = Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.argb(a, r, g, b);
    }

    /**
     * The same mix as {@link #blend(int, int, float)}.
     */
    public static int interpolate(int from, int to, float fraction) {
        return blend(from, to, fraction);
    }
}
