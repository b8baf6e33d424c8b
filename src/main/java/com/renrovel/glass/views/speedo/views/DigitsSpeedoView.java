/*
 * Shows only the current speed as large right-aligned digits. Setting speed or measure calls
 * updateDisplay, which invalidates the view so the next draw reads the new value.
 */
package com.renrovel.glass.views.speedo.views;

import android.content.Context;
import android.graphics.Paint;

import com.renrovel.HWSDK.HWSettingsPresenter;

import unnamed.HudCanvas;

public class DigitsSpeedoView extends SpeedoView {

    public DigitsSpeedoView(Context context, HWSettingsPresenter settings) {
        super(context, settings);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void drawContent(HudCanvas hudCanvas) {
        // The cast truncates the speed, so 87.6 shows as 87.
        hudCanvas.drawText(Integer.toString((int) getSpeed()), 170, 150, Paint.Align.RIGHT, theme.bigSpeedFont, palette.primary);
    }

    @Override
    public void updateDisplay() {
        invalidate();
    }
}
