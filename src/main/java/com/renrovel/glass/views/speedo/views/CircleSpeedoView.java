/*
 * Draws a round speedometer spanning 240 degrees, from -30 to 210, with labelled major ticks,
 * unlabelled minor ticks and an SVG needle. updateDisplay maps the speed to a needle angle and a
 * highlight index through interpolate and animates them. drawContent then draws the scale, the
 * minor ticks and the needle from that state.
 */
package com.renrovel.glass.views.speedo.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;

import com.renrovel.HWSDK.HWSettingsPresenter;

import unnamed.ColorInterpolator;
import unnamed.HudCanvas;
import unnamed.SvgPathParser;

public class CircleSpeedoView extends SpeedoView {

    /**
     * The angles are twenty degrees apart, thirteen values to match the thirteen entries of each
     * speed line.
     */
    public static float[] dialAngles = {-30, -10, 10, 30, 50, 70, 90, 110, 130, 150, 170, 190, 210};
    public AnimatedValue arcRange;
    //animated factor blending the needle toward the alert color
    public AnimatedValue alertAlpha;
    public int highlightIndex = 0;
    public static final String needlePathData = "m4 317-4-53 11-9 11 9-4 53c0 2-3 4-5 4h-4c-3 0-5-2-5-4zm12-314c0-2-2-3-4-3h-3c-2 0-4 1-4 3l-5 204 11 8 11-8-6-204z";
    public Path needlePath;


    public CircleSpeedoView(Context context, HWSettingsPresenter settings) {
        super(context, settings);

        arcRange = new AnimatedValue(dialAngles[0], dialAngles[dialAngles.length - 1]);
        alertAlpha = new AnimatedValue(0);

        needlePath = SvgPathParser.parse(needlePathData);
    }

    @Override
    public void drawContent(HudCanvas hudCanvas) {
        hudCanvas.translate(0, 26);

        //scale
        int[] speedLine = getSpeedLine();
        for (int i = 0; i < dialAngles.length; i++) {
            float angle = dialAngles[i];
            int color = i == highlightIndex ? palette.primary : palette.secondary;

            hudCanvas.save();
            hudCanvas.rotate(angle);
            hudCanvas.fillRect(-2, 126, 2, 140, color);
            hudCanvas.drawRotatedText(Integer.toString(speedLine[i]), 0, 154, 180, Paint.Align.CENTER, theme.scaleFont, color);
            hudCanvas.restore();
        }

        //minor ticks between labels
        for (int i = 0; i < dialAngles.length - 1; i++) {
            float angleFrom = dialAngles[i];
            float angleTo = dialAngles[i + 1];
            float angle = (angleFrom + angleTo) / 2;
            int color = palette.secondary;

            hudCanvas.save();
            hudCanvas.rotate(angle);
            hudCanvas.fillRect(-2, 130, 2, 136, color);
            hudCanvas.restore();
        }

        //needle
        hudCanvas.save();
        hudCanvas.rotate(arcRange.current);
        // Draws the needle at half size and flipped vertically; the translate after this works in
        // the scaled path units, so -220 moves it 110 on screen.
        hudCanvas.scale(0.5f, -0.5f);
        hudCanvas.translate(-2, -220);
        hudCanvas.drawPath(needlePath, 0, 0, ColorInterpolator.blend(palette.primary, palette.alert, alertAlpha.current));
        hudCanvas.restore();
    }

    @Override
    public void updateDisplay() {
        boolean speedOverAlert = getSpeed() > getAlertSpeed();
        animateValue(alertAlpha, speedOverAlert ? 1 :0);
        Interpolation result = interpolate(dialAngles, getSpeedLine(), getSpeed());
        highlightIndex = result.index;
        animateValue(arcRange, result.angle);
    }


}
