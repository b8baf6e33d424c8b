/*
 * Adds showStandard to PageNavigator's popBackStack, plus a nested callback type that only renames
 * FragmentNavigator's.
 */
package unnamed;

/**
 * Another name of FragmentNavigator, which implements it; the fuel consumption page and the
 * sensor menu hold the navigator under this type.
 */
public interface Navigator extends PageNavigator {

    /**
     * The same callback as FragmentNavigator.ResultCallback.
     */
    interface ResultCallback extends FragmentNavigator.ResultCallback {
    }

    void showStandard(BasePage page);
}
