/*
 * Fills the generic option-list settings page with its title resource and the key it looks up.
 */
package unnamed;

import com.renrovel.glass.R;

/**
 * Choice of when trip measurements are reset automatically.
 */
public class AutoResetSettingsFragment extends BaseSettingsFragment {

    @Override
    public int getTitleResId() {
        return R.string.settings_auto_reset;
    }

    @Override
    public String getSettingKey() {
        // Passed to getSettingsForType when the opening row handed over no presenter.
        return "auto_reset";
    }
}
