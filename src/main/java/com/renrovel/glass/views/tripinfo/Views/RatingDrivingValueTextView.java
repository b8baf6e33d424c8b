/*
 * Draws four driving ratings in a 2×2 grid: acceleration top-left, speed bottom-left, turning
 * top-right, braking bottom-right. Each cell has a title, a value and a detail line. setValues
 * stores all eight strings and invalidates. drawContent then repeats one cell layout, offset by
 * half the canvas size.
 */
package com.renrovel.glass.views.tripinfo.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.renrovel.glass.R;
import com.renrovel.glass.views.base.HudView;

import unnamed.HudCanvas;

public class RatingDrivingValueTextView extends HudView {

    /**
     * All eight strings stay null until setValues runs, and drawContent passes them directly to
     * drawText.
     */
    public String accelerationValue;
    public String turningValue;
    public String speedValue;
    public String brakingValue;

    public String accelerationDetail;
    public String turningDetail;
    public String speedDetail;
    public String brakingDetail;

    public RatingDrivingValueTextView(Context context) {
        super(context);

        this.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void drawContent(HudCanvas canvas) {
        // These are the cell offsets: half the canvas plus a small gap. An 800×400 canvas gives
        // 405 and 215.
        float childSizeX = canvas.getWidth() * 0.5f + 5;
        float childSizeY = canvas.getHeight() * 0.5f + 15;

        // Top Left
        {
            // In every cell, the title, value and detail share right-aligned positions. The value
            // and detail line up at x = -65, and the title sits further left at x = -160.
            canvas.drawText(getContext().getString(R.string.rating_page_acceleration_title), -160, -130, Paint.Align.RIGHT, theme.titleStyle, palette.primaryColor);
            // Each value uses its own category color from the palette; details share
            // secondaryColor.
            canvas.drawText(this.accelerationValue, -65, -70, Paint.Align.RIGHT, theme.mainStyle, palette.accelerationColor);
            canvas.drawText(this.accelerationDetail, -65, -40, Paint.Align.RIGHT, theme.detailStyle, palette.secondaryColor);
        }

        // Bottom Left
        {
            canvas.save();

            canvas.translate(0, childSizeY);
            canvas.drawText(getContext().getString(R.string.rating_page_speed_title), -160, -130, Paint.Align.RIGHT, theme.titleStyle, palette.primaryColor);
            canvas.drawText(this.speedValue, -65, -70, Paint.Align.RIGHT, theme.mainStyle, palette.speedColor);
            canvas.drawText(this.speedDetail, -65, -40, Paint.Align.RIGHT, theme.detailStyle, palette.secondaryColor);

            canvas.restore();
        }

        // Top RIGHT
        {
            canvas.save();
            // Each translated cell is wrapped in save/restore, so the offsets do not add up; the
            // top-left cell needs none.
            canvas.translate(childSizeX, 0);
            canvas.drawText(getContext().getString(R.string.rating_page_turning_title), -160, -130, Paint.Align.RIGHT, theme.titleStyle, palette.primaryColor);
            canvas.drawText(this.turningValue, -65, -70, Paint.Align.RIGHT, theme.mainStyle, palette.turningColor);
            canvas.drawText(this.turningDetail, -65, -40, Paint.Align.RIGHT, theme.detailStyle, palette.secondaryColor);
            canvas.restore();
        }

        // Bottom RIGHT
        {
            canvas.save();
            canvas.translate(childSizeX, childSizeY);
            canvas.drawText(getContext().getString(R.string.rating_page_braking_title), -160, -130, Paint.Align.RIGHT, theme.titleStyle, palette.primaryColor);
            canvas.drawText(this.brakingValue, -65, -70, Paint.Align.RIGHT, theme.mainStyle, palette.brakingColor);
            canvas.drawText(this.brakingDetail, -65, -40, Paint.Align.RIGHT, theme.detailStyle, palette.secondaryColor);
            canvas.restore();
        }
    }

    public void setValues(String acceleration, String turning, String speed, String braking, String accelerationDetail, String turningDetail, String speedDetail, String brakingDetail)
    {
        this.accelerationValue = acceleration;
        this.turningValue = turning;
        this.speedValue = speed;
        this.brakingValue = braking;

        this.accelerationDetail = accelerationDetail;
        this.turningDetail = turningDetail;
        this.speedDetail = speedDetail;
        this.brakingDetail = brakingDetail;

        // A single invalidate after all eight fields are set means one redraw shows a consistent
        // set.
        this.invalidate();
    }
}
