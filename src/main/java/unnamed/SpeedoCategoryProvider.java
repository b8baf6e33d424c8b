/*
 * Gives the base provider the six speedometer screen types in page order. Every page comes from
 * the base newPage, except DigitsAndInfo, which gets its own fragment.
 */
package unnamed;

/**
 * The speedometer pages, one per SpeedoField.
 */
public class SpeedoCategoryProvider extends CategoryProvider {

    public SpeedoCategoryProvider() {
        super(ScreenType.Arc, ScreenType.Cadillac, ScreenType.Circle, ScreenType.Digits,
                ScreenType.GreenDigits, ScreenType.DigitsAndInfo);
    }

    @Override
    public PageFragment newPage(ScreenType type) {
        return type == ScreenType.DigitsAndInfo ? new DigitsSpeedoAndInfoFragment() : super.newPage(type);
    }
}
