/*
 * Passes the single radio screen to CategoryProvider and switches looping off.
 */
package unnamed;

/**
 * The entertainment page: the radio. A single page, so the pager does not loop.
 */
public class EntertainmentCategories extends CategoryProvider {

    public EntertainmentCategories() {
        super(ScreenType.Radio);
    }

    @Override
    public boolean isLooping() {
        return false;
    }
}
