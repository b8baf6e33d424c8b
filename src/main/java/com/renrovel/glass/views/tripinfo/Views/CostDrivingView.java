/*
 * Draws a currency symbol beside the digits drawn by OdoBaseView. The symbol's position is derived
 * once from the base class's digit metrics, and the symbol text is set from outside through
 * setCurrencySymbol.
 */
package com.renrovel.glass.views.tripinfo.Views;

import android.content.Context;
import android.graphics.Paint;

import unnamed.HudCanvas;

public class CostDrivingView extends OdoBaseView {

    public float valueX = 0.0f;
    public float valueY = 0.0f;

    public boolean firstDraw = true;

    public String CURRENCY_SYMBOL = "";

    public CostDrivingView(Context c) {
        super(c);
    }

    @Override
    public void drawContent(HudCanvas canvas) {
        super.drawContent(canvas);

        if (this.firstDraw)
        {
            // Computed only on the first draw, after super.drawContent, from unitsBaseY and
            // digitStep. Later changes to those fields do not move the symbol.
            this.valueX = this.unitsBaseY - this.digitStep * (1.0f - 0.04f);
            this.valueY = this.digitHeight / 2.0f - 4.0f;
            this.firstDraw = false;
        }

        // A symbol of up to two characters is centred at valueX in the short style. A longer one,
        // such as "CHF", is left-aligned 30 px further left in the long style.
        canvas.drawRotatedText(CURRENCY_SYMBOL, this.CURRENCY_SYMBOL.length() <= 2 ? valueX : valueX - 30.0f, this.valueY, 0.0f,  this.CURRENCY_SYMBOL.length() <= 2 ? Paint.Align.CENTER : Paint.Align.LEFT, this.CURRENCY_SYMBOL.length() <= 2 ? theme.shortValueStyle : theme.longValueStyle, theme.accentStyle.color);
    }

    public void setCurrencySymbol(String currencySymbol)
    {
        // Does not invalidate, so the new symbol appears on the next redraw. It must not be null,
        // because drawContent calls length() on it.
        this.CURRENCY_SYMBOL = currencySymbol;
    }
}
