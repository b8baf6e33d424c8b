/*
 * Draws a speed readout with an eco indicator: a background-to-transparent gradient over the left
 * half, the speed text at the right edge, and a shape with an "eco" caption. The shape is upright
 * or flipped depending on the damage factor. Both setters run updateEcoState, which animates
 * ecoState toward 0 or 1. drawContent blends the indicator color between ecoLowColor and
 * highlightColor from ecoState.current.
 */
package com.renrovel.glass.views.tripinfo.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.renrovel.glass.R;
import com.renrovel.glass.views.base.HudView;

import unnamed.ColorInterpolator;
import unnamed.HudCanvas;
import unnamed.SvgPathParser;

public class EcoView extends HudView {

    public final Path ecoPath = SvgPathParser.parse("M7.2,0h115.4c4-0.1,7.3,3.1,7.3,7.1c0,1.4-0.4,2.8-1.1,4c-2.5,4.4-53.2,92.4-57.6,99.9c-1.9,3.4-6.3,4.7-9.7,2.8c-1.2-0.6-2.1-1.6-2.8-2.8C55.5,105.5,4.5,17.2,1,10.8C-1.6,6.1,1.3,0,7.2,0z");

    public String currentSpeed = "0";
    public float currentEcoDamageFactor = 0.0f;
    public boolean ecoMode = false;

    /**
     * updateEcoState only animates this toward 0 or 1, and that value is the blend factor for the
     * indicator color.
     */
    public AnimatedValue ecoState = new AnimatedValue(0.0f, 10.0f);

    public EcoView(Context c) {
        super(c);

        this.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void drawContent(HudCanvas canvas) {
        // Draw foreground gradient
        float front = -canvas.getWidth() / 2.0f;
        float back = 0.0f;
        // Fades from the background color at the left edge to transparent at the centre.
        canvas.drawGradient(front, back,
                new float[] { 0.0f, 1.0f },
                new int[] {palette.backgroundColor, Color.TRANSPARENT});

        canvas.drawText(String.valueOf(this.currentSpeed), canvas.getWidth() * 0.5f, 90, Paint.Align.RIGHT, theme.speedStyle, palette.primaryColor);

        // When ecoState.current is 0, the color is ecoLowColor; when it is 1, the color is
        // highlightColor. Values in between blend the two while the animation runs.
        int color = ColorInterpolator.interpolate(palette.ecoLowColor, palette.highlightColor,
                this.ecoState.current);

        canvas.save();
        canvas.translate(-canvas.getWidth() * 0.5f, -canvas.getHeight() * 0.49f + 5);
        canvas.save();

        if (ecoMode) {
            canvas.scale(0.31f, 0.31f);
        } else {
            // Outside eco mode the shape is flipped vertically. The translate is applied in
            // flipped units, so a shape spanning y 0–115 maps to screen y 35.65 down to 0, the
            // same band as upright.
            canvas.scale(0.31f, -0.31f);
            canvas.translate(0, -115.0f);
        }

        canvas.drawPath(ecoPath, color);
        canvas.restore();

        // The caption uses the same blended color as the shape, so both change together.
        canvas.drawText(getContext().getString(R.string.caps_title_eco), 56, 36, Paint.Align.LEFT, theme.mainStyle, color);

        canvas.restore();
    }

    public void updateEcoState () {
        // Eco mode turns on only above 0.66: 0.7 sets the target to 1, while 0.66 itself sets it
        // to 0.
        this.ecoMode = currentEcoDamageFactor > 0.66f;
        animateValue(this.ecoState, this.ecoMode ? 1.0f : 0.0f);
        this.invalidate();
    }

    /**
     * Sets the current eco damage factor.
     * @param currentEcoDamageFactor The current eco damage factor.
     */
    public void setCurrentEcoDamageFactor(float currentEcoDamageFactor) {
        this.currentEcoDamageFactor = currentEcoDamageFactor;
        updateEcoState();
    }

    /**
     * Sets the current speed of the vehicle, shown to the user.
     * @param currentSpeed The formatted string, containing current speed.
     */
    public void setCurrentSpeed(String currentSpeed) {
        this.currentSpeed = currentSpeed;
        // A speed update also re-evaluates eco mode and invalidates; this is the only redraw the
        // speed text gets.
        updateEcoState();
    }

    /**
     * Gets the current eco damage factor.
     * @return The current eco damage factor.
     */
    public float getCurrentEcoDamageFactor() {
        return currentEcoDamageFactor;
    }

    /**
     * Gets the current vehicle speed.
     * @return The current vehicle speed (text).
     */
    public String getCurrentSpeed() {
        return currentSpeed;
    }
}
