/*
 * Lists every measure system as a checkable row and stores the picked one in the settings.
 * measureUnits and the rows both follow the enum's declaration order, so a row position maps
 * straight to the constant at that index.
 */
package com.renrovel.glass.controllers.settings;

import com.renrovel.glass.R;

import java.util.Arrays;
import java.util.List;

import unnamed.MeasureSystem;

public class MeasureSettingsGlassActivity extends CheckableSettingsGlassActivity {
	 private final List<MeasureSystem> measureUnits = java.util.Arrays.asList(MeasureSystem.values());

	@Override
	public void loadRows() {
		for (MeasureSystem unit : MeasureSystem.values()) {
			addCheckableRow(unit.getLabelResId());
		}  
	}

	@Override
	public int getSelectedIndex() {
		return this.measureUnits.indexOf(getSettings().getMeasureSystem());
	}

	@Override
	public void onOptionSelected(int position) {		
		getSettings().setMeasureSystem(this.measureUnits.get(position)); 
	}

	@Override
	public int getTitleResId() {
		return R.string.settings_title_measure;
	}

	@Override
	public String getScreenName() {
		return "measure";
	}
}
