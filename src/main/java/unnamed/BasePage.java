/*
 * Declares the one call that wires a page to its navigator, layout, parameters and result
 * callback.
 */
package unnamed;

/**
 * Another name of PageFragment, which implements it.
 */
public interface BasePage {
    void attachPresenterWithCallback(Navigator presenter, int layoutResId, PageParams params, FragmentNavigator.ResultCallback callback);
}
