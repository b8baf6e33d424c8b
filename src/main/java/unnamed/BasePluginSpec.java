/*
 * Maps the category page's hooks onto plugin-style names: the menu comes from createMenu, the
 * title from getCategoryName and the page class from getViewClass.
 */
package unnamed;

/**
 * A category page described as a plugin: its menu, name and item class.
 */
public abstract class BasePluginSpec extends CategoryPageFragment {

    public abstract BaseMenu createMenu();

    public abstract boolean isPrimary();

    public abstract String getCategoryName();

    public abstract Class getViewClass();

    @Override
    public BaseMenu createPresenter() {
        return createMenu();
    }

    @Override
    public String getTitle() {
        return getCategoryName();
    }

    @Override
    public Class getFragmentClass() {
        return getViewClass();
    }
}
