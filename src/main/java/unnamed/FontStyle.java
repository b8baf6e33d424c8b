/*
 * Pairs a typeface with a size and a colour. The factory methods choose only between the regular
 * and the bold asset. Typefaces come from a static cache keyed by asset name, so every style of
 * one weight shares a single Typeface object. HudCanvas reads typeface and size from a style, and
 * takes the drawing colour as its own argument.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * A font for the HUD canvas: typeface, size in HUD canvas units and a colour for the styles that
 * carry one. Labels and plain text use the regular face, titles and big display digits the bold
 * one.
 */
public class FontStyle {
    private static final String REGULAR_FONT = "Gotham Pro-Regular.ttf";
    private static final String BOLD_FONT = "Gotham Pro-Bold.ttf";
    /**
     * Guarded by the class lock held in load; it is never cleared, so each asset is read at most
     * once per process.
     */
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    public final Typeface typeface;
    public final float size;
    /**
     * Opaque white in ARGB. HudCanvas.text ignores this field and uses the colour argument it is
     * given.
     */
    public int color = 0xFFFFFFFF;

    public FontStyle(Typeface typeface, float size) {
        this.typeface = typeface;
        this.size = size;
    }

    public static FontStyle create(Context context, float size) {
        return new FontStyle(load(context, REGULAR_FONT), size);
    }

    /**
     * The int size is widened to float; forLabel and create differ only in the parameter type.
     */
    public static FontStyle forLabel(Context context, int size) {
        return new FontStyle(load(context, REGULAR_FONT), size);
    }

    public static FontStyle forTitle(Context context, int size) {
        return new FontStyle(load(context, BOLD_FONT), size);
    }

    public static FontStyle forDisplay(Context context, float size) {
        return new FontStyle(load(context, BOLD_FONT), size);
    }

    /**
     * Typefaces are loaded once per asset and shared.
     */
    private static synchronized Typeface load(Context context, String asset) {
        // On a miss the asset is read under the lock, so two threads cannot load the same font
        // twice. The context is used only on that first load.
        Typeface typeface = typefaces.get(asset);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), asset);
            typefaces.put(asset, typeface);
        }
        return typeface;
    }
}
