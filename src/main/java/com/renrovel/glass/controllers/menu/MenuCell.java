/*
 * Menu entry view that inflates the menu_cell layout into itself, filling the frame, and then
 * takes an SVG icon plus title and subtitle text through setupCell. Every constructor runs init,
 * which binds the two labels and the icon container and sets their starting colors. setupCell
 * builds the icon, so it must run before setEnabled, which reaches into that icon. Enabling or
 * disabling the cell switches the main title between the two text colors, while the subtitle keeps
 * the disabled color set in init.
 */
package com.renrovel.glass.controllers.menu;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renrovel.glass.R;
import com.renrovel.glass.views.base.SVGButton;

/**
 * FrameLayout for displaying single cell
 */
public class MenuCell extends FrameLayout {

    public ViewGroup rootView;
    public ViewGroup iconContainer;
    public TextView mainTitleLabel;
    public TextView subtitleLabel;

    public SVGButton icon;

    public final int enabledTextColor = 0xffffffff;
    public final int disabledTextColor = Color.parseColor("#5F6167");

    public MenuCell(Context context) {
        super(context);
        init(context);
    }

    public MenuCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MenuCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MenuCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public final void init(Context context){
        // With this set, the frame's drawable state also includes the drawable states of the
        // inflated children.
        setAddStatesFromChildren(true);
        setClickable(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false so the inflated tree can be added next with explicit MATCH_PARENT
        // params on both axes.
        rootView = (ViewGroup) inflater.inflate(R.layout.menu_cell, this, false);

        addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mainTitleLabel = (TextView) rootView.findViewById(R.id.app_title);
        subtitleLabel = (TextView) rootView.findViewById(R.id.subtitle);

        iconContainer = (ViewGroup) rootView.findViewById(R.id.icon_root);

        mainTitleLabel.setTextColor(enabledTextColor);
        // The subtitle always uses disabledTextColor; setEnabled changes only the main title's
        // color.
        subtitleLabel.setTextColor(disabledTextColor);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Requires setupCell to have run, since icon is only assigned there.
        icon.setEnabled(enabled);

        if (enabled){
            mainTitleLabel.setTextColor(enabledTextColor);
        } else {
            mainTitleLabel.setTextColor(disabledTextColor);
        }

    }

    public void setupCell(String svgData, String mainTitle, String subtitle) {
        // Each call builds a new icon and adds it to iconContainer without removing earlier ones;
        // icon, getIcon and setEnabled then refer only to the newest one.
        icon = SVGButton
                .builder(getContext())
                .setPath(svgData)
                .setX(-320.0F)
                .setY(-240.0F)
                .setScale(7.2f)
                .setColor(0xffffffff, 0xffffffff, 0xff5F6167)
                .build();

        // The icon is made non-clickable so taps reach the cell, which init already made
        // clickable.
        icon.setClickable(false);
        iconContainer.addView(icon);

        mainTitleLabel.setText(mainTitle);
        subtitleLabel.setText(subtitle);
    }

    public SVGButton getIcon() {
        return icon;
    }

    public TextView getMainTitleLabel() {
        return mainTitleLabel;
    }
}
