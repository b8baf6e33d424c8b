/*
 * Settings page for the language, titled by its string and bound to the "language" setting key.
 */
package unnamed;

import com.renrovel.glass.R;

/**
 * Language choice.
 */
public class LanguageSettingsFragment extends BaseSettingsFragment {

    @Override
    public int getTitleResId() {
        return R.string.settings_title_language;
    }

    @Override
    public String getSettingKey() {
        return "language";
    }
}
