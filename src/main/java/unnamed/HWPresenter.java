/*
 * Adds one call to BasePage: attaching to a navigator with a layout, params and a result callback.
 */
package unnamed;

/**
 * Another name of PageFragment, which implements it.
 */
public interface HWPresenter extends BasePage {
    void attachPresenterWithCallback(FragmentNavigator presenter, int layoutResId, PageParams params, FragmentNavigator.ResultCallback callback);
}
