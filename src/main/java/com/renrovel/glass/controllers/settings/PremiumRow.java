/*
 * Clickable row with a title and a subtitle drawn in a color the caller picks, inflated from
 * premium_row. setupRow sets both texts and the subtitle color; setSubtitle changes only the text,
 * so the color set by setupRow stays.
 */
package com.renrovel.glass.controllers.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renrovel.glass.R;

public class PremiumRow extends FrameLayout {
    public ViewGroup rootView;
    public TextView titleLabel;
    public TextView subtitleLabel;

    public PremiumRow(Context context){
        super(context);
        init(context);
    }

    public PremiumRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PremiumRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context){
        setAddStatesFromChildren(true);
        setClickable(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = (ViewGroup) inflater.inflate(R.layout.premium_row, this, false);
        addView(rootView);

        titleLabel = (TextView) rootView.findViewById(R.id.title);
        subtitleLabel = (TextView) rootView.findViewById(R.id.subtitle);
    }

    public void setupRow(String title, String subtitle, int accentColor){
        titleLabel.setText(title);

        subtitleLabel.setText(subtitle);
        // accentColor is an int color value passed straight to setTextColor, not a resource id.
        subtitleLabel.setTextColor(accentColor);
    }

    public void setSubtitle(String subtitle) {
        subtitleLabel.setText(subtitle);
    }
}
