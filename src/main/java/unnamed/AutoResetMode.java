/*
 * Each reset mode holds one string resource id, set when the constant is made. Both getters return
 * that id, so the title and the label can never differ.
 */
package unnamed;

import com.renrovel.glass.R;

/**
 * When the trip measurements reset by themselves. Its title and label are the same text.
 */
public enum AutoResetMode {
    Never(R.string.auto_reset_mode_never),
    Daily(R.string.auto_reset_mode_daily),
    OnStart(R.string.auto_reset_mode_on_start);

    private final int titleResId;

    AutoResetMode(int titleResId) {
        this.titleResId = titleResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getLabelResId() {
        return titleResId;
    }
}
