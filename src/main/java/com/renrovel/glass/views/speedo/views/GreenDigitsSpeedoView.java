/*
 * Shows the current speed as large digits in a fixed colour instead of a palette colour. Each
 * update only invalidates the view, so the next draw picks up the new speed.
 */
package com.renrovel.glass.views.speedo.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.renrovel.HWSDK.HWSettingsPresenter;

import unnamed.HudCanvas;

public class GreenDigitsSpeedoView extends SpeedoView {

    /**
     * Parsed once per view; unlike the other views, this colour does not follow the palette.
     */
    public final int digitColor = Color.parseColor("#54eb82");

    public GreenDigitsSpeedoView(Context context, HWSettingsPresenter settings) {
        super(context, settings);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void drawContent(HudCanvas hudCanvas) {
        hudCanvas.drawText(Integer.toString((int) getSpeed()), 250, 132, Paint.Align.RIGHT, theme.greenSpeedFont, digitColor);
    }

    @Override
    public void updateDisplay() {
        invalidate();
    }
}
