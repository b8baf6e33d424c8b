/*
 * Draws a text-only dashboard: the truncated speed with its unit, a moving or parking caption, a
 * compass direction and an odometer reading, framed by lines and arcs. Each setter stores its
 * value and calls updateDisplay. That call recomputes the compass label from the stored degrees
 * and invalidates the view, so drawContent redraws with the new state. Speed and measure arrive
 * the same way through the inherited setters.
 */
package com.renrovel.glass.views.speedo.views;

import android.content.Context;
import android.graphics.Paint;

import com.renrovel.HWSDK.HWSettingsPresenter;
import com.renrovel.glass.R;

import unnamed.CompassPoint;
import unnamed.HudCanvas;
import unnamed.MovingState;

public class DigitsSpeedoAndInfoView extends SpeedoView {

    public float compassDegrees = 0;
    public String odoLabel = "";
    public String odoValue = "0.0";
    /**
     * Any value other than Moving is shown with the parking caption.
     */
    public MovingState movingState = MovingState.Parking;
    /**
     * Starts from the initial compassDegrees, is refreshed by updateDisplay, and drawContent
     * reads it.
     */
    public CompassPoint compassLabel = CompassPoint.fromDegrees(compassDegrees);

    public DigitsSpeedoAndInfoView(Context context, HWSettingsPresenter settings) {
        super(context, settings);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void drawContent(HudCanvas hudCanvas) {
        //top label, big speed
        hudCanvas.drawText(odoLabel, -100, -112, Paint.Align.RIGHT, theme.metricFont, palette.primary);
        // The cast truncates the speed, so 59.9 displays as 59.
        hudCanvas.drawText(Integer.toString((int) getSpeed()), -90, 85, Paint.Align.RIGHT, theme.speedFont, palette.primary);
        hudCanvas.drawLine(-64, -36, 244, -36, 4, palette.primary);
        hudCanvas.drawLine(-64, 55, 244, 55, 4, palette.primary);
        hudCanvas.drawArc(-333, -258, -60.25f, 268, -35, -9.33f, 4, palette.primary);
        hudCanvas.drawArc(-333, -258, -60.25f, 268, 10.66f, 37, 4, palette.primary);
        hudCanvas.drawText(movingState == MovingState.Moving ? getContext().getString(R.string.moving_state_moving) : getContext().getString(R.string.moving_state_parking), 20, 44, Paint.Align.LEFT, theme.stateFont, palette.primary);

        //compass
        hudCanvas.fillRect(152, -36, 244, -10, palette.primary);
        // The caption text uses the background colour on the primary-filled box drawn just before
        // it, so it reads as inverted.
        hudCanvas.drawText(getContext().getString(R.string.caps_title_compass), 196, -15, Paint.Align.CENTER, theme.captionFont, palette.background);
        hudCanvas.drawText(compassLabel.localize(getContext()), 224, 44, Paint.Align.RIGHT, theme.compassFont, palette.primary);

        //odo
        hudCanvas.fillRect(-52, 132, 0, 152, palette.primary);
        hudCanvas.drawText(getContext().getString(R.string.caps_title_odo), -26, 149, Paint.Align.CENTER, theme.captionFont, palette.background);
        // The unit suffix follows the settings value through pickForMeasure, not the measure field
        // set on this view.
        hudCanvas.drawText(pickForMeasure(getContext().getString(R.string.postfix_miles),getContext().getString(R.string.postfix_km)) , 224, 85, Paint.Align.RIGHT, theme.unitFont, palette.primary);
        hudCanvas.drawText(odoValue, 244, 154, Paint.Align.RIGHT, theme.odoFont, palette.primary);
    }

    @Override
    public void updateDisplay() {
        // The label is recomputed here so that drawContent only reads it; without this line a new
        // heading would leave the old label on screen.
        compassLabel = CompassPoint.fromDegrees(compassDegrees);
        invalidate();
    }

    public float getCompassDegrees() {
        return compassDegrees;
    }

    public void setCompassDegrees(float compassDegrees) {
        this.compassDegrees = compassDegrees;
        updateDisplay();
    }

    public MovingState getMovingState() {
        return movingState;
    }

    public void setMovingState(MovingState movingState) {
        this.movingState = movingState;
        updateDisplay();
    }

    public String getOdo() {
        return odoValue;
    }

    /**
     * The metric string becomes the top-left label, drawn apart from the value.
     */
    public void setOdoWithMetric(String value, String metric)
    {
        odoValue = value;
        odoLabel = metric;
        updateDisplay();
    }
}
