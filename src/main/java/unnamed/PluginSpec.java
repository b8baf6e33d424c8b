package unnamed;

/** Описатель плагина */
public class PluginSpec extends BasePluginSpec {

    /**
     * Each call builds a new presenter for the current owner.
     */
    @Override
    public BaseMenu createMenu() {
        return new SensorMenuPresenter(owner);
    }

    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public String getCategoryName() {
        return MenuCategory.other.name();
    }

    @Override
    public Class getViewClass() {
        return SensorMenuView.class;
    }

}
