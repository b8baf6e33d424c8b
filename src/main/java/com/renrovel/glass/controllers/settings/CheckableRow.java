/*
 * Settings row with a title, a check mark drawn as font text, and an optional subtitle and premium
 * label that stay hidden until asked for. Its state lives only in view visibility: setChecked and
 * setPremium show or hide their labels, and isPremium reads the premium label's visibility back.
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

import com.renrovel.glass.R;

public class CheckableRow extends FrameLayout {

    public ViewGroup rootView;
    public TextView titleLabel;
    public TextView subtitleLabel;
    public TextView premiumLabel;
    public TextView checkIcon;

    public CheckableRow(Context context){
        super(context);
        init(context);
    }

    public CheckableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CheckableRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CheckableRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public final void init(Context context){
        setAddStatesFromChildren(true);
        setClickable(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = (ViewGroup) inflater.inflate(R.layout.settings_row_checkable, this, false);
        addView(rootView);

        titleLabel = (TextView) rootView.findViewById(R.id.title);
        checkIcon = (TextView) rootView.findViewById(R.id.check_icon);

        // The check icon is a TextView, so its text is drawn with the icon font loaded here from
        // assets, once for each row.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        checkIcon.setTypeface(font);

        subtitleLabel = (TextView) rootView.findViewById(R.id.subtitle);
        // The subtitle and premium label start GONE and take no space until setSubtitle or
        // setPremium(true) shows them.
        subtitleLabel.setVisibility(GONE);

        premiumLabel = (TextView) rootView.findViewById(R.id.premium);
        premiumLabel.setVisibility(GONE);
    }

    public void setupRow(String title){
        titleLabel.setText(title);
    }

    public boolean isPremium() {
        // No field holds the premium state: after setPremium(true) this returns true, and after
        // setPremium(false) it returns false.
        return premiumLabel.getVisibility() == VISIBLE;
    }

    public void setSubtitle(String subtitle) {
        // Showing and setting the text happen together, and no method hides the subtitle again
        // once it has been set.
        subtitleLabel.setVisibility(VISIBLE);
        subtitleLabel.setText(subtitle);
    }

    public void setChecked(boolean checked) {
        // Unchecked hides the mark with GONE, so it also gives up its space in the row.
        checkIcon.setVisibility(checked ? VISIBLE : GONE);
    }

    public void setPremium(boolean premium) {
        premiumLabel.setVisibility(premium ? VISIBLE : GONE);
    }
}
