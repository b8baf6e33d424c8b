/*
 * Settings row with a colored title, a subtitle, an optional arrow glyph and a premium label,
 * inflated from settings_row. All setupRow forms end in the five-argument one, which sets the
 * texts, title color, presenter and arrow without refreshing. refresh, run by setPresenter and
 * setPremiumEnabled, rewrites the subtitle from the presenter and shows the premium label only
 * when the presenter asks for it and premiumEnabled is set.
 */
package com.renrovel.glass.controllers.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renrovel.HWSDK.HWSettingsPresenter;
import com.renrovel.glass.R;

/**
 * Generic settings row
 */

public class SettingsRow extends FrameLayout {
    public ViewGroup rootView;
    public TextView titleLabel;
    public TextView subtitleLabel;
    public TextView arrowIcon;
    public TextView premiumLabel;

    /**
     * Gives refresh its subtitle text and premium flag; when it is null, refresh shows an error
     * text instead.
     */
    public HWSettingsPresenter presenter;
    /**
     * Starts false, so refresh keeps the premium label hidden until setPremiumEnabled(true) is
     * called.
     */
    public boolean premiumEnabled = false;

    public SettingsRow(Context context){
        super(context);
        init(context);
    }

    public SettingsRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettingsRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SettingsRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public final void init(Context context){
        setAddStatesFromChildren(true);
        setClickable(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = (ViewGroup) inflater.inflate(R.layout.settings_row, this, false);

        addView(rootView);

        titleLabel = (TextView) rootView.findViewById(R.id.title);
        subtitleLabel = (TextView) rootView.findViewById(R.id.subtitle);
        arrowIcon = (TextView) rootView.findViewById(R.id.arrow_icon);
        premiumLabel = (TextView) rootView.findViewById(R.id.premium);

        // The arrow is a TextView, so its glyph needs the icon font loaded from assets, once for
        // each row.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        arrowIcon.setTypeface(font);
    }

    /**
     * Same as the four-argument form, without a presenter.
     */
    public void setupRow(String title, String subtitle, int accentColor){
        setupRow(title, subtitle, accentColor, null);
    }

    public void setupRow(String title, String subtitle, int accentColor, HWSettingsPresenter presenter){
        // This form always shows the arrow.
        setupRow(title, subtitle, accentColor, presenter, true);
    }

    public void setupRow(String title, String subtitle, int accentColor, HWSettingsPresenter presenter, boolean withArrow){
        titleLabel.setText(title);
        // accentColor is an int color; NO_COLOR (-1) from SettingsPage becomes 0xffffffff here.
        titleLabel.setTextColor(accentColor);

        subtitleLabel.setText(subtitle);
        // The presenter is stored without a refresh, so the given subtitle shows until refresh
        // replaces it.
        this.presenter = presenter;

        arrowIcon.setVisibility(withArrow ? VISIBLE : GONE);
    }

    /**
     * Changes only the text; a later refresh replaces it with the presenter's text.
     */
    public void setSubtitle(String subtitle) {
        subtitleLabel.setText(subtitle);
    }

    public void setPresenter(HWSettingsPresenter presenter) {
        this.presenter = presenter;

        refresh();
    }

    public void setPremiumEnabled(boolean premiumEnabled) {
        this.premiumEnabled = premiumEnabled;

        refresh();
    }

    public void refresh(){
        if (presenter != null){

            subtitleLabel.setText(presenter.getFormattedPropertyText());

            // Both conditions must hold: with isNeedShowPro true but premiumEnabled false, the
            // label is GONE.
            premiumLabel.setVisibility(presenter.isNeedShowPro() && premiumEnabled ? VISIBLE : GONE);
        } else {
            // Without a presenter the premium label keeps whatever visibility it already had.
            subtitleLabel.setText("error presenter (d)");
        }
    }
}
