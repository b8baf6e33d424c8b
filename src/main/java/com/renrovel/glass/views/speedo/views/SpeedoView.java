/*
 * Base for the speedometer views: it holds speed and measure, and each setter stores its value and
 * then calls the subclass's updateDisplay. It also supplies the speed scale and alert threshold
 * for the current measure. Its interpolate method turns a speed into a dial angle and the nearest
 * mark index.
 */
package com.renrovel.glass.views.speedo.views;

import android.content.Context;

import com.renrovel.HWSDK.HWSettingsPresenter;
import com.renrovel.glass.views.base.HudView;

public abstract class SpeedoView extends HudView {

    public static int[] imperialSpeedLine = {0, 10, 20, 30, 40, 50, 60, 80, 100, 120, 140, 160, 180};
    public static int[] metricSpeedLine = {0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120};

    public float speed = 0;
    public String measure = "";
    public HWSettingsPresenter settings;

    public SpeedoView(Context context, HWSettingsPresenter settings) {
        super(context);
        this.settings = settings;
    }


    /**
     * implement display data update
     */
    public abstract void updateDisplay();

    public int[] getSpeedLine() {

        // Only the exact string "meters" selects metric; the default empty measure gives imperial.
        if (getMeasure().equals("meters"))
            return metricSpeedLine;
        else
            return imperialSpeedLine;
    }

    /**
     * Walks the whole line. Each entry at or below the speed sets the index and its angle, and the
     * first entry above the speed adds the fraction of that gap, rounding the index up at halfway.
     * With metric and angles 50, 56.666, 63.333, 70, a speed of 25 reaches index 2 at angle
     * 63.333; then 5/10 = 0.5 adds 3.333, giving 66.666 and index 3. Speeds beyond the last entry
     * stop at the last angle, and a negative speed leaves angle 0 and index 0.
     */
    public Interpolation interpolate(float[] angles, int[] speedLine, float speed) {
        Interpolation result = new Interpolation();

        for (int i = 0; i < speedLine.length; i++) {
            if (speed >= speedLine[i]) {
                result.index = i;
                result.angle = angles[i];
            } else {
                if (i > 0) {
                    if (speed >= speedLine[i - 1]) {
                        float angleFactor = (speed - speedLine[i - 1]) / (float) (speedLine[i] - speedLine[i - 1]);
                        float interpolatedAngle = angleFactor * (angles[i] - angles[i - 1]);
                        result.angle += interpolatedAngle;
                        if (angleFactor >= 0.5f)
                            result.index += 1;
                    }
                }
            }
        }

        return result;
    }

    public <T> T pickForMeasure(T imperial, T metric) {
        if (settings.getStringValue().equals("meters"))
            return metric;
        else
            return imperial;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
        updateDisplay();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        updateDisplay();
    }

    public int getAlertSpeed() {
        if (getMeasure().equals("meters"))
            return 100;
        else
            return 120;
    }

    public String getMeasure() {
        return measure;
    }

    public float getSpeed() {
        return speed;
    }

    public static class Interpolation {
        public float angle = 0;
        public int index = 0;
    }
}
