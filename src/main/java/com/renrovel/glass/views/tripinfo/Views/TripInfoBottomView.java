/*
 * Draws one row of trip figures: the distance travelled at the left, the trip time near width/8
 * and the fuel used at the right, each shown as a vector icon beside its text. Callers store
 * values through the setters or public fields, which only change state, and then call refresh to
 * schedule a redraw. drawContent formats every text afresh from the current fields on each pass.
 */
package com.renrovel.glass.views.tripinfo.Views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;

import com.renrovel.glass.R;
import com.renrovel.glass.views.base.HudView;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

import unnamed.HudCanvas;
import unnamed.SvgPathParser;

public class TripInfoBottomView extends HudView {

    public float odometer = 0f;

    public String measure     = "";
    public String fuelCur     = "";
    public float  tripMinutes = 0f;
    public float  fuelConsumed = 0f;

    public TripInfoBottomView(Context context) {
        super(context);
    }

    /**
     * The groups sit at the edges and at width/8, with the time group centred when the row is
     * WIDTH_UNITS wide: the row's height is its width's share of that.
     */
    public static final float WIDTH_UNITS = 3520f;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height follows width at the fixed ratio UNITS_HIGH : WIDTH_UNITS, so a row 1760 wide
        // gets UNITS_HIGH / 2 in height, rounded down by the int cast; the height spec is ignored.
        setMeasuredDimension(width, (int) (width * HudCanvas.UNITS_HIGH / WIDTH_UNITS));
    }

    @Override
    public void drawContent(HudCanvas canvas) {

        canvas.getWidth();
        canvas.reset();

        // Icon paths are drawn at 3.5 times their path units at y -180, while the texts sit at y
        // 100.
        final float icSize = 3.5f;

        canvas.save();
        // Distance group: its anchor is 120 units inside the left edge, taken as -width/2 from the
        // origin. The icon sits at the anchor and the left-aligned text starts 400 units to its
        // right.
        canvas.translate(120- canvas.getWidth()*0.5f, 0);

        canvas.save();
        canvas.translate(0,-180);
        canvas.scale(icSize, icSize);
        canvas.drawPath(odometerIcon, palette.iconColor);
        canvas.restore();

        canvas.save();
        canvas.translate(400, 100);
        canvas.drawText(getDistanceText(), 0,0, Paint.Align.LEFT, theme.tripInfoFont, palette.textColor);
        canvas.restore();

        // Each save is matched by a restore before the next group, so each group's translate
        // starts again from the untransformed canvas.
        canvas.restore();

        {
            canvas.save();
            // Time group: the right-aligned text ends at width/8. Its measured width puts the icon
            // 400 units left of where the text begins, so a longer time pushes the icon left
            // instead of overlapping it.
            canvas.translate(canvas.getWidth() / 8f, 0);

            final String timeText = getTimerText();

            canvas.save();
            canvas.translate(0, 100);
            canvas.drawText(timeText, 0, 0, Paint.Align.RIGHT, theme.tripInfoFont, palette.textColor);
            canvas.restore();

            final float txtSize = canvas.measureText(timeText, theme.tripInfoFont).width();

            canvas.save();
            canvas.translate(-txtSize - 400, -180);
            canvas.scale(icSize, icSize);
            canvas.drawPath(timerIcon, palette.iconColor);
            canvas.restore();

            canvas.restore();
        }
        {
            canvas.save();
            // The fuel group mirrors the time group, anchored 120 units inside the right edge at
            // width/2.
            canvas.translate(canvas.getWidth() * 0.5f - 120, 0);

            final String fuelText = getFuelText();

            canvas.save();
            canvas.translate(0, 100);
            canvas.drawText(fuelText, 0,0, Paint.Align.RIGHT, theme.tripInfoFont, palette.textColor);
            canvas.restore();

            final float txtSize = canvas.measureText(fuelText, theme.tripInfoFont).width();

            canvas.save();
            canvas.translate(-txtSize - 400, -180);
            canvas.scale(icSize, icSize);
            canvas.drawPath(fuelIcon, palette.iconColor);
            canvas.restore();

            canvas.restore();
        }
    }

    private String getDistanceText() {
        // %.1f follows the default locale, so a comma decimal separator is turned into a dot:
        // 12.34 gives "12.3", then a space and measure.
        return String.format("%.1f", odometer).replace(",", ".") + " " + measure;
    }
    private String getTimerText() {
        // The cast applies before the division, so this is whole-minute integer arithmetic: 135.7
        // gives 2 hours, and 135 % 60 gives 15 minutes.
        final int hours =(int) tripMinutes / 60;

        if(hours > 0) {
            final int min = (int) tripMinutes % 60;
            return String.format(Locale.getDefault(), "%d %s %d %s",
                    hours, getContext().getString(R.string.postfix_h), min,
                    getContext().getString(R.string.postfix_m));
        } else {
            // Below an hour the fractional minutes are rounded by %.0f, so 42.4 prints 42,
            // followed by the minutes postfix from resources.
            return String.format(Locale.getDefault(), "%.0f %s", tripMinutes,
                    getContext().getString(R.string.postfix_min));
        }
    }

    public void setTripMinutes(float tripMinutes) {
        this.tripMinutes = tripMinutes;
    }

    private String getFuelText() {
        final String fuelLbl = fuelCur;

        // A fresh default-locale formatter is built on each call, fixed at exactly one decimal and
        // truncating, so 2.79 becomes "2.7", never "2.8". A comma separator is again replaced by a
        // dot before fuelCur is appended.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMinimumFractionDigits(1);
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setRoundingMode(RoundingMode.DOWN);

        return numberFormat.format(fuelConsumed).replace(",", ".")
                +" "+fuelLbl;
    }
    public void setFuelCur(String fuelCur) { this.fuelCur = fuelCur; }
    public void setFuelConsumed(float fuelConsumed) { this.fuelConsumed = fuelConsumed; }
    /**
     * The setters only store values; call this afterwards so the next drawContent picks them up.
     */
    public void refresh() {
        invalidate();
    }

    public void setOdo(float v) {
        odometer = v;
    }

    public void setMeasure(String measureTxt) {
        measure = measureTxt;
    }

    /**
     * Icon shapes are parsed once when the class loads and shared by all instances; drawContent
     * only scales and places them.
     */
    public static final Path odometerIcon = SvgPathParser.parse("M73.2,28.3v-9.7c0-10.2-8.3-18.5-18.5-18.5S36.2,8.5,36.2,18.7v24.7v21c0,4.3-3.5,7.9-7.9,7.9s-7.9-3.5-7.9-7.9v-10c5.1-2.1,8.8-7.1,8.8-13c0-7.8-6.3-14.1-14.1-14.1C7.3,27.2,1,33.6,1,41.3c0,5.9,3.6,10.9,8.8,13v10c0,10.2,8.3,18.5,18.5,18.5s18.5-8.3,18.5-18.5v-21h0V18.7c0-4.3,3.5-7.9,7.9-7.9s7.9,3.5,7.9,7.9v9.7c-5.1,2.1-8.8,7.1-8.8,13c0,7.8,6.3,14.1,14.1,14.1c7.8,0,14.1-6.3,14.1-14.1C81.9,35.4,78.3,30.4,73.2,28.3z");
    public static final Path timerIcon   = SvgPathParser.parse("M54.2,25.2c0-1.1-0.8-1.9-1.9-1.9c0,0,0,0,0,0h-3.9c-1.1,0-1.9,0.8-1.9,1.9c0,0,0,0,0,0v21.3H32.9c-1.1,0-1.9,0.8-1.9,1.9c0,0,0,0,0,0v3.9c0,1.1,0.8,1.9,1.9,1.9c0,0,0,0,0,0h19.3c1.1,0,1.9-0.8,1.9-1.9c0,0,0,0,0,0L54.2,25.2L54.2,25.2z M79.3,46.4c0,18.2-14.7,32.9-32.9,32.9c-18.2,0-32.9-14.7-32.9-32.9c0-18.2,14.7-32.9,32.9-32.9c0,0,0,0,0,0C64.6,13.6,79.3,28.3,79.3,46.4L79.3,46.4z M92.9,46.4C92.9,20.8,72.1,0,46.4,0C20.8,0,0,20.8,0,46.4c0,25.6,20.8,46.4,46.4,46.4c0,0,0,0,0,0C72.1,92.9,92.9,72.1,92.9,46.4L92.9,46.4z");
    public static final Path fuelIcon    = SvgPathParser.parse("m79.41836,80.1719l-4.05837,-4.05837l0,-27.30993c0,0 0,0 0,-0.04484c0,-1.45743 0,-36.27871 0,-36.27871c0,-6.32299 -5.15705,-11.48004 -11.48004,-11.48004l-28.7001,0c-6.32299,0 -11.48004,5.15705 -11.48004,11.48004l0,3.54267l-12.28723,9.08089c-0.89688,0.65024 -1.41258,1.68165 -1.41258,2.80274l0,38.45364c0,3.4754 2.71306,8.63245 10.20199,8.63245c1.30047,0 2.46641,-0.15695 3.49782,-0.4036l0,1.52469l-4.05837,4.05837c-1.07625,1.07625 -1.68165,2.53368 -1.68165,4.05837l0,2.87001c0,3.16149 2.57852,5.74002 5.74002,5.74002l51.66017,0c3.16149,0 5.74002,-2.57852 5.74002,-5.74002l0,-2.87001c0,-1.52469 -0.60539,-2.98212 -1.68165,-4.05837zm-62.46755,-13.81192l0,-0.06727c0,0.04484 0,0.06727 0,0.06727zm6.68174,0.58297c-0.65024,0.94172 -2.42157,1.09868 -3.43056,1.09868c-2.5561,0 -3.18392,-0.94172 -3.25118,-1.74891l0,-36.63747l6.74901,-4.97767l0,42.15326c-0.02242,0.04484 -0.04484,0.08969 -0.06727,0.11211zm29.19338,-25.76282l-6.14361,-15.91958c-0.58297,-1.47985 -2.93728,-2.17493 -4.3947,-1.59196c-1.47985,0.58297 -2.87001,2.26462 -2.26462,3.72204l5.29158,13.76708l-13.00473,0l0,-28.7001c0,-1.59196 1.27805,-2.87001 2.87001,-2.87001l28.7001,0c1.59196,0 2.87001,1.27805 2.87001,2.87001l0,28.72252l-13.92403,0z");
}
