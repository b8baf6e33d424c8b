/*
 * Adds a fuel-pump icon and a unit label next to the digits drawn by OdoBaseView. Their positions
 * come from the base class's digit metrics, computed once on the first draw. The label text is
 * supplied through setMeasure.
 */
package com.renrovel.glass.views.tripinfo.Views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;

import unnamed.HudCanvas;
import unnamed.SvgPathParser;

public class FuelConsumptionView extends OdoBaseView {

    public boolean needsLayout = true;
    public String measure = "";

    public float iconX = 0.0f;
    public float iconY = 0.0f;

    public float measureX = 0.0f;
    public float measureY = 0.0f;

    public final Path fuelPath = SvgPathParser.parse("m79.41836,80.1719l-4.05837,-4.05837l0,-27.30993c0,0 0,0 0,-0.04484c0,-1.45743 0,-36.27871 0,-36.27871c0,-6.32299 -5.15705,-11.48004 -11.48004,-11.48004l-28.7001,0c-6.32299,0 -11.48004,5.15705 -11.48004,11.48004l0,3.54267l-12.28723,9.08089c-0.89688,0.65024 -1.41258,1.68165 -1.41258,2.80274l0,38.45364c0,3.4754 2.71306,8.63245 10.20199,8.63245c1.30047,0 2.46641,-0.15695 3.49782,-0.4036l0,1.52469l-4.05837,4.05837c-1.07625,1.07625 -1.68165,2.53368 -1.68165,4.05837l0,2.87001c0,3.16149 2.57852,5.74002 5.74002,5.74002l51.66017,0c3.16149,0 5.74002,-2.57852 5.74002,-5.74002l0,-2.87001c0,-1.52469 -0.60539,-2.98212 -1.68165,-4.05837zm-62.46755,-13.81192l0,-0.06727c0,0.04484 0,0.06727 0,0.06727zm6.68174,0.58297c-0.65024,0.94172 -2.42157,1.09868 -3.43056,1.09868c-2.5561,0 -3.18392,-0.94172 -3.25118,-1.74891l0,-36.63747l6.74901,-4.97767l0,42.15326c-0.02242,0.04484 -0.04484,0.08969 -0.06727,0.11211zm29.19338,-25.76282l-6.14361,-15.91958c-0.58297,-1.47985 -2.93728,-2.17493 -4.3947,-1.59196c-1.47985,0.58297 -2.87001,2.26462 -2.26462,3.72204l5.29158,13.76708l-13.00473,0l0,-28.7001c0,-1.59196 1.27805,-2.87001 2.87001,-2.87001l28.7001,0c1.59196,0 2.87001,1.27805 2.87001,2.87001l0,28.72252l-13.92403,0z");

    public FuelConsumptionView(Context c) {
        super(c);
    }

    @Override
    public void drawContent(HudCanvas canvas) {
        super.drawContent(canvas);

        if (needsLayout) {
            // The icon sits 1.15 digit steps to the left of unitsBaseY and is raised by 15% of the
            // digit height. needsLayout keeps this from being recomputed on later frames.
            this.iconX = this.unitsBaseY - this.digitStep * (1.0f + 0.15f);
            this.iconY = -this.digitHeight * 0.15f;

            // This uses the same x offset (0.96 digit steps) as the currency symbol in
            // CostDrivingView, so the label takes that slot.
            this.measureX = this.unitsBaseY - this.digitStep * (1.0f - 0.04f);
            this.measureY = this.digitHeight / 2.0f;

            needsLayout = false;
        }

        canvas.save();
        canvas.translate(this.iconX, this.iconY);
        // The icon path is drawn at half its native size.
        canvas.scale(0.5f, 0.5f);
        canvas.drawPath(this.fuelPath, theme.accentStyle.color);
        canvas.restore();

        canvas.drawRotatedText(this.measure, this.measureX, this.measureY, 0.0f, Paint.Align.CENTER, theme.measureStyle, theme.accentStyle.color);
    }

    public void setMeasure(String measure)
    {
        // Does not invalidate; the new label shows on the next redraw.
        this.measure = measure;
    }
}
