/*
 * Draws an arc speedometer: a fan of thirteen dots with speed labels, and one bar that swings to
 * the current speed. updateDisplay maps the speed onto the angle table through the inherited
 * interpolate. It stores which mark to highlight and animates the bar angle and the alert blend,
 * and drawContent reads all of these.
 */
package com.renrovel.glass.views.speedo.views;

import android.content.Context;
import android.graphics.Paint;

import com.renrovel.HWSDK.HWSettingsPresenter;

import unnamed.ColorInterpolator;
import unnamed.HudCanvas;

public class ArcSpeedoView extends SpeedoView {

    /**
     * One angle per speed-line entry, spaced evenly from 50 to 130 degrees. Its length must match
     * both speed lines because drawContent indexes them together.
     */
    public static float[] speedAngles = {50F, 56.666F, 63.333F, 70, 76.666F, 83.333F, 90, 96.666F, 103.333F, 110, 116.666F, 123.333F, 130};
    public AnimatedValue arcRange;
    public int highlightIndex = 0;
    public AnimatedValue alertAlpha;

    public ArcSpeedoView(Context context, HWSettingsPresenter settings) {
        super(context, settings);

        arcRange = new AnimatedValue(speedAngles[0], speedAngles[speedAngles.length - 1]);
        alertAlpha = new AnimatedValue(0);
    }

    @Override
    public void drawContent(HudCanvas hudCanvas) {
        hudCanvas.translate(0, 290);

        int[] speedLine = getSpeedLine();
        for (int i = 0; i < speedAngles.length; i++) {
            float angle = speedAngles[i];
            int color = i == highlightIndex ? palette.primary : palette.secondary;

            hudCanvas.save();
            hudCanvas.rotate(angle);
            hudCanvas.drawCircle(0, 360, 4, color);
            hudCanvas.drawRotatedText(Integer.toString(speedLine[i]), 0, 374, 180, Paint.Align.CENTER, theme.scaleFont, color);
            hudCanvas.restore();
        }

        hudCanvas.save();
        hudCanvas.rotate(arcRange.current);
        // The bar colour moves from primary toward the alert colour as alertAlpha animates toward
        // 1 once the speed passes the alert speed.
        hudCanvas.fillRect(-2, 250, 2, 350, ColorInterpolator.blend(palette.primary, palette.alert, alertAlpha.current));
        hudCanvas.restore();
    }

    @Override
    public void updateDisplay() {
        boolean speedOverAlert = getSpeed() > getAlertSpeed();
        animateValue(alertAlpha, speedOverAlert ? 1 :0);
        Interpolation result = interpolate(speedAngles, getSpeedLine(), getSpeed());
        highlightIndex = result.index;
        animateValue(arcRange, result.angle);
    }

}
