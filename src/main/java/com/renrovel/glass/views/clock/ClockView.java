/*
 * HUD view that draws the current time as one centred line, choosing a 24-hour or 12-hour pattern
 * from the system setting on each draw. The time font is created lazily on the first draw because
 * its size depends on the canvas width. The view schedules no redraws itself; refresh must be
 * called for a new minute to appear.
 */
package com.renrovel.glass.views.clock;

import android.content.Context;
import android.graphics.Paint;
import android.text.format.DateFormat;

import com.renrovel.glass.views.base.HudView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.FontStyle;
import unnamed.HudCanvas;

public class ClockView extends HudView {

    public FontStyle timeFont;
    public FontStyle suffixFont;
    public FontStyle labelFont;

    public ClockView(Context context) {
        super(context);
    }

    @Override
    public void drawContent(HudCanvas canvas) {
        if (timeFont == null) {
            // Size is 0.365 of the half-width, e.g. a half-width of 320 gives 116.8.
            timeFont = FontStyle.forDisplay(getContext(), 0.365f * canvas.getHalfWidth());
        }

        canvas.save();
        {
            // The text is placed 1% of the half-width toward negative x and 140 units along y from
            // the canvas origin.
            canvas.translate(-0.01f * canvas.getHalfWidth(), 140);

            String timeText = getTimeString();

            canvas.drawText(timeText, 0, 0,
                    Paint.Align.CENTER, timeFont, palette.primaryColor);
        }
        canvas.restore();
    }

    public final boolean is24HourFormat() {
        return DateFormat.is24HourFormat(getContext());
    }

    public final boolean isAm() {
        Calendar c = Calendar.getInstance();

        int dayOrNightIndex = c.get(Calendar.AM_PM);

        return dayOrNightIndex == Calendar.AM;
    }

    private String getTimeString() {
        if (is24HourFormat()) {
            // A new Date is formatted on each call, so the shown time is that of the latest draw.
            return hour24Format.format(new Date());
        } else {
            return hour12Format.format(new Date());
        }
    }

    private String getTimeSuffix() {
        return isAm() ? "AM" : "PM";
    }

    public void refresh() {
        invalidate();
    }

    /**
     * Shared by all instances; the locale is fixed when the class loads, so a later locale change
     * is not picked up.
     */
    public static final SimpleDateFormat hour12Format = new SimpleDateFormat("hh:mm", Locale.getDefault());
    public static final SimpleDateFormat hour24Format = new SimpleDateFormat("HH:mm", Locale.getDefault());
}
