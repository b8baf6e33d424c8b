/*
 * Draws a dial speedometer with thirteen radial markers, speed labels laid along a horizontal
 * line, and a needle built from SVG path data. The constructor parses the needle path once.
 * updateDisplay turns the speed into a needle angle and a highlighted index through interpolate,
 * then animates the needle angle and the alert blend. drawContent renders markers, labels and
 * needle from that state.
 */
package com.renrovel.glass.views.speedo.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;

import com.renrovel.HWSDK.HWSettingsPresenter;

import unnamed.ColorInterpolator;
import unnamed.HudCanvas;
import unnamed.SvgPathParser;

public class CadillacSpeedoView extends SpeedoView {

    public static float[] dialAngles = {22.5f, 33.75f, 45, 56.25f, 67.5f, 78.75f, 90, 101.25f, 112.5f, 123.75f, 135f, 146.25f, 157.5f};
    /**
     * Extra horizontal shift for each label; only the first and last labels move, each 10 units
     * toward the centre.
     */
    public static float[] labelOffsets = {10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -10};
    public static final String needlePathData = "M8.8,818.7L14.4,0h10.8l5.6,818.7c6.4,2,10.8,8.8,10.8,17.6v74.3c0,10.8-8.8,19.6-22,19.6l0,0\nC8.8,930.2,0,921.4,0,910.6v-74.3C0,827.5,4.4,820.7,8.8,818.7z";
    public AnimatedValue arcRange;
    //animated factor blending the needle toward the alert color
    public AnimatedValue alertAlpha;
    public int highlightIndex = 0;
    public Path needlePath;


    public CadillacSpeedoView(Context context, HWSettingsPresenter settings) {
        super(context, settings);

        arcRange = new AnimatedValue(dialAngles[0], dialAngles[dialAngles.length - 1]);
        alertAlpha = new AnimatedValue(0);

        needlePath = SvgPathParser.parse(needlePathData);
    }

    @Override
    public void drawContent(HudCanvas hudCanvas) {
        hudCanvas.translate(0, 66);

        //mask
        hudCanvas.save();
        // The markers below are drawn under this clip, and the restore after the loop removes it
        // before the labels are drawn.
        hudCanvas.clipRect(-hudCanvas.getWidth(), -86, hudCanvas.getWidth(), -113);

        //markers
        for (int i = 0; i < dialAngles.length; i++) {
            float angle = dialAngles[i];
            int color = i == highlightIndex ? palette.primary : palette.secondary;
            hudCanvas.save();
            hudCanvas.rotate(angle);
            hudCanvas.fillRect(-2, 0, 2, 500, color);
            hudCanvas.restore();
        }

        hudCanvas.restore();

        //labels
        int[] speedLine = getSpeedLine();
        for (int i = 0; i < dialAngles.length; i++) {
            float angle = dialAngles[i];
            int color = i == highlightIndex ? palette.primary : palette.secondary;
            // Places each label on the line y = -120 where its marker's slope meets that line. At
            // 45 degrees x = -120, at 90 degrees x is about 0, and at 22.5 degrees x = -120 /
            // 0.414 + 10, about -280.
            float x = (float) (-120 / Math.tan(Math.toRadians(angle))) + labelOffsets[i];
            hudCanvas.drawText(Integer.toString(speedLine[i]), x, -120, Paint.Align.CENTER, theme.scaleFont, color);
        }

        //needle
        hudCanvas.save();
        hudCanvas.clipRect(-hudCanvas.getWidth(), -82, hudCanvas.getWidth(), hudCanvas.getHeight());
        hudCanvas.rotate(arcRange.current);
        // The negative y scale flips the path vertically at quarter size, and the translate that
        // follows works in these scaled path units.
        hudCanvas.scale(0.25f, -0.25f);
        hudCanvas.translate(-16, -840);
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
