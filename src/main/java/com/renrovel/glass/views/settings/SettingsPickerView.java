/*
 * A NumberPicker that enlarges the text of its EditText children. Each of the three addView
 * overloads first adds the child through super and then passes it to applyTextSize. Children of
 * any other type are left unchanged.
 */
package com.renrovel.glass.views.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

public class SettingsPickerView  extends NumberPicker {

    @Override
    public void addView(View child) {
        super.addView(child);
        this.applyTextSize(child);

    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        this.applyTextSize(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        this.applyTextSize(child);
    }

    /**
     * Only the context-and-attributes constructor exists, the form used when inflating from a
     * layout.
     */
    public SettingsPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //-------------------------------------------------------------------------------------------------------------
    //Enlarges the text of the picker's input field
    //-------------------------------------------------------------------------------------------------------------
    public final void applyTextSize(View child){
        // The single-argument setTextSize reads 28 as scaled pixels.
        if ( child instanceof EditText ){
            ((EditText)child).setTextSize(28);
        }
    }


}
