/*
 * Draws the speed panel: the current speed in a large font at the left, the max and avg values
 * stacked at the right with coloured labels, and a rule line underneath. Each setter stores its
 * text and schedules a redraw straight away.
 */
package com.renrovel.glass.views.tripinfo.Views;

import android.content.Context;
import android.graphics.Paint;

import com.renrovel.glass.views.base.HudView;

import unnamed.HudCanvas;

public class TripInfoView extends HudView {

    public TripInfoView(Context context) {
        super(context);
    }

    public String currentSpeed = "0";
    public String maxSpeed     = "0";
    public String averageSpeed = "0";

    @Override
    public void drawContent(HudCanvas canvas) {

        canvas.save();
        canvas.translate(10, 40);

        {
            final String curSpeedTxt = String.valueOf(currentSpeed);
            // The current speed is right-aligned at the end of a slot as wide as "999" measured
            // from the left edge, so values of up to three digits grow leftwards from a fixed
            // point.
            final float curSpeedWidth = canvas.measureText("999", theme.currentSpeedFont).width();

            canvas.drawText(curSpeedTxt, -canvas.getWidth()/2f + curSpeedWidth,45, Paint.Align.RIGHT, theme.currentSpeedFont, palette.textColor);
        }
        {
            canvas.save();

            canvas.translate(-10, -100);

            // Both label x positions use this one width, so "max" and "avg" line up 30 units left
            // of a three-digit value slot, whatever the actual values are.
            final float maxValueWidth = canvas.measureText("999", theme.speedStatFont).width();

            canvas.drawTextSpaced(String.valueOf(maxSpeed), canvas.getWidth()/2f - 10 , 45, 0,Paint.Align.RIGHT, theme.speedStatFont, palette.textColor);
            canvas.drawTextSpaced("max", canvas.getWidth()/2f - 10 - maxValueWidth - 30, 45, 0,Paint.Align.RIGHT, theme.speedLabelFont, palette.maxLabelColor);

            // Shifts down 100 so the avg row sits one row below max while reusing the same y of
            // 45.
            canvas.translate(0, 100);

            canvas.drawTextSpaced(String.valueOf(averageSpeed), canvas.getWidth()/2f - 10 , 45, 0,Paint.Align.RIGHT, theme.speedStatFont, palette.textColor);
            canvas.drawTextSpaced("avg", canvas.getWidth()/2f - 10 - maxValueWidth - 30, 45, 0,Paint.Align.RIGHT, theme.speedLabelFont, palette.avgLabelColor);

            canvas.restore();
        }

        canvas.drawLine(-10-canvas.getWidth()/2f + 15, 100, canvas.getWidth()/2f - 20, 100, 5.0f, palette.lineColor);

        canvas.restore();
    }

    public void setAverageSpeed(String averageSpeed) {
        this.averageSpeed = averageSpeed;
        refresh();
    }

    public void setCurrentSpeed(String currentSpeed) {
        this.currentSpeed = currentSpeed;
        refresh();
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
        refresh();
    }

    public final void refresh() {
        invalidate();
    }
}
