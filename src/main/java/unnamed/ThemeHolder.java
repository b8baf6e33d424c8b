/*
 * Builds one ColorInterpolator whose default and highlight colours are read from app colour
 * resources when constructed.
 */
package unnamed;

import android.content.Context;

import com.renrovel.glass.R;

/**
 * Colours of the app's plain (non-HUD) controls such as SVGButton: the default fill comes from
 * the app's icon grey, the accent from its green.
 */
public class ThemeHolder {
    /**
     * The reference is final, but the colour fields inside it stay writable, and every reader sees
     * the same instance.
     */
    public final ColorInterpolator palette = new ColorInterpolator();

    public ThemeHolder(Context context) {
        palette.defaultColor = context.getColor(R.color.buttonPressed);
        palette.highlightColor = context.getColor(R.color.lightGreen);
    }
}
