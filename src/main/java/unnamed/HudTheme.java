/*
 * Builds every font style the HUD views draw with from three FontStyle factories (label, title,
 * display), each given a size. The palette is built with the theme, and the accent style takes its
 * highlight color. All fields are final and set in the constructor, so a theme cannot change once
 * built.
 */
package unnamed;

import android.content.Context;

/**
 * Palette and fonts of the HUD views. Font sizes are in HUD canvas units (a view is 480 high).
 */
public class HudTheme {
    /**
     * Field initializers run before the constructor body, so the palette already exists when
     * accentStyle reads highlightColor.
     */
    public final ColorInterpolator palette = new ColorInterpolator();

    // Speedometers
    public final FontStyle scaleFont, metricFont, speedFont, stateFont, captionFont, compassFont,
            unitFont, odoFont, bigSpeedFont, greenSpeedFont;
    // Weather and radio
    public final FontStyle weatherFont, temperatureFont, body, title;
    // Trip info
    public final FontStyle currentSpeedFont, speedStatFont, speedLabelFont, tripInfoFont,
            majorLabelStyle, minorLabelStyle, speedStyle, mainStyle, titleStyle, detailStyle,
            measureStyle, shortValueStyle, longValueStyle, accentStyle;

    public HudTheme(Context context) {
        scaleFont = FontStyle.forLabel(context, 24);
        metricFont = FontStyle.forLabel(context, 30);
        speedFont = FontStyle.forDisplay(context, 200);
        stateFont = FontStyle.forTitle(context, 36);
        captionFont = FontStyle.forTitle(context, 18);
        compassFont = FontStyle.forTitle(context, 56);
        unitFont = FontStyle.forLabel(context, 28);
        odoFont = FontStyle.forTitle(context, 40);
        // On a view 480 units high, a size of 300 is 300 / 480 = 0.625 of the height.
        bigSpeedFont = FontStyle.forDisplay(context, 300);
        greenSpeedFont = FontStyle.forDisplay(context, 300);

        weatherFont = FontStyle.forLabel(context, 60);
        temperatureFont = FontStyle.forTitle(context, 60);
        body = FontStyle.forLabel(context, 18);
        title = FontStyle.forTitle(context, 28);

        currentSpeedFont = FontStyle.forDisplay(context, 200);
        speedStatFont = FontStyle.forTitle(context, 60);
        speedLabelFont = FontStyle.forLabel(context, 30);
        tripInfoFont = FontStyle.forTitle(context, 160);
        majorLabelStyle = FontStyle.forTitle(context, 40);
        minorLabelStyle = FontStyle.forLabel(context, 30);
        speedStyle = FontStyle.forDisplay(context, 200);
        mainStyle = FontStyle.forTitle(context, 40);
        titleStyle = FontStyle.forLabel(context, 26);
        detailStyle = FontStyle.forLabel(context, 22);
        measureStyle = FontStyle.forLabel(context, 36);
        shortValueStyle = FontStyle.forTitle(context, 60);
        longValueStyle = FontStyle.forTitle(context, 40);
        accentStyle = FontStyle.forTitle(context, 40);
        // Only accentStyle overrides the color the factory gave it.
        accentStyle.color = palette.highlightColor;
    }
}
