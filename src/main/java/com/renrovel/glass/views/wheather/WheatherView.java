/*
 * Shows a weather label and, unless turned off at construction, a temperature text 360 units to
 * its right on the same baseline. Texts are set either directly or from a WeatherType and a
 * temperature, which are formatted with the current TemperatureMeasure when they are set.
 */
package com.renrovel.glass.views.wheather;

import android.content.Context;
import android.graphics.Paint;

import com.renrovel.glass.views.base.HudView;

import unnamed.HudCanvas;
import unnamed.TemperatureMeasure;
import unnamed.WeatherType;

public class WheatherView extends HudView {

    /**
     * Fixed per instance: true from the one-argument constructor, otherwise as passed in.
     */
    public final boolean temperatureVisible;

    public WheatherView(Context context) {
        super(context);
        temperatureVisible = true;
    }

    @Override
    public void drawContent(HudCanvas canvas) {

        canvas.drawText(weatherText, -canvas.getWidth()/2f, 120,Paint.Align.LEFT, theme.weatherFont, palette.textColor);
        if (temperatureVisible) {
            canvas.drawText(getTemperatureText(), -canvas.getWidth() / 2f + 360, 120, Paint.Align.LEFT, theme.temperatureFont, palette.textColor);
        }
    }

    public WheatherView(Context context, boolean temperatureVisible) {
        super(context);
        this.temperatureVisible = temperatureVisible;
    }

    public String weatherText     = "";
    public int    weatherCode     = -25;
    public String temperatureText = "";

    private String getTemperatureText() { return temperatureText; }

    public void setWheather(String weatherText, int weatherCode) {
        this.weatherText = weatherText;
        this.weatherCode = weatherCode;

        invalidate();
    }

    /**
     * Stores the ready temperature text without scheduling a redraw, so it appears on the next
     * draw.
     */
    public void setTemperatureMeasure(String temperatureText) {
        this.temperatureText = temperatureText;
    }

    private TemperatureMeasure temperatureMeasure = TemperatureMeasure.Celsius;

    /**
     * The provider's weather: its kind's label and its temperature (Celsius) in the measure set
     * before; no texts without weather data.
     */
    public void setWheather(WeatherType weatherType, int temperature) {
        // UNKNOWN blanks both texts. The temperature is formatted now, so a measure set later only
        // affects the next call. The text is set before the delegated call, whose invalidate then
        // redraws both.
        temperatureText = weatherType == WeatherType.UNKNOWN ? "" : temperatureMeasure.format(temperature);
        setWheather(weatherType == WeatherType.UNKNOWN ? "" : getContext().getString(weatherType.getLabelResId()), temperature);
    }

    public void setTemperatureMeasure(TemperatureMeasure temperatureMeasure) {
        this.temperatureMeasure = temperatureMeasure;
    }
}
