/*
 * Two modes, each holding one string resource id. getTitleResId and getLabelResId both return it,
 * so the two texts always match.
 */
package unnamed;

import com.renrovel.glass.R;

/**
 * Whether the app keeps working in the background. Its title and label are the same text.
 */
public enum BackgroundMode {
    No(R.string.background_mode_no),
    Yes(R.string.background_mode_yes);

    private final int titleResId;

    BackgroundMode(int titleResId) {
        this.titleResId = titleResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getLabelResId() {
        return titleResId;
    }
}
