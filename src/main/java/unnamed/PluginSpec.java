package unnamed;

/** Описатель плагина */
public class PluginSpec extends BasePluginSpec {

    /**
     * Each call builds a new presenter for the current navigator.
     */
    @Override
    public BaseMenu createMenu() {
        return new SensorMenuPresenter(navigator);
    }

    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public String getCategoryName() {
        return CategoryType.other.name();
    }

    @Override
    public Class getViewClass() {
        return SensorMenuView.class;
    }

}
