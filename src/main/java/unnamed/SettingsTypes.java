/*
 * Holds the type keys of the core's settings as string constants; the private constructor prevents
 * instances.
 */
package unnamed;

/**
 * Settings types, as SettingsPagePresenter.getSettingsForType takes them.
 */
public final class SettingsTypes {
    /**
     * The speedometer faces read the distance system ("meters" or not) from the measure setting.
     */
    public static final String DIGITS_SPEEDO = "measure";

    private SettingsTypes() {
    }
}
