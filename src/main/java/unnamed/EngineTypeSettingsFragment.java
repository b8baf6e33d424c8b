/*
 * Supplies only the title and the setting key; the variants, selection and rows come from
 * BaseSettingsFragment.
 */
package unnamed;

import com.renrovel.glass.R;

/**
 * Engine type choice.
 */
public class EngineTypeSettingsFragment extends BaseSettingsFragment {

    @Override
    public int getTitleResId() {
        return R.string.settings_title_engine_type;
    }

    @Override
    public String getSettingKey() {
        return "engine_type";
    }
}
