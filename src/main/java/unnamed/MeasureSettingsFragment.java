/*
 * Settings page bound to the "measure" key, the same setting HudPageFragment reads for speedometer
 * units.
 */
package unnamed;

import com.renrovel.glass.R;

/**
 * Measure system choice (metric or customary units).
 */
public class MeasureSettingsFragment extends BaseSettingsFragment {

    @Override
    public int getTitleResId() {
        return R.string.settings_title_measure;
    }

    @Override
    public String getSettingKey() {
        return "measure";
    }
}
