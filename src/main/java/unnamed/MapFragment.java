/*
 * Adds only the HUD-mode flag to the base page. Its resumable and root-clickable roles come from
 * the interfaces it implements.
 */
package unnamed;

/**
 * Map page of the fragment stack. It supports HUD mode, so GlassMainActivity mirrors it and switches
 * the map between HUD and 3D; it takes the HUD menu's clicks while resumed, and a tap on it toggles
 * the menu. The menu keeps its search animation running over it.
 */
public class MapFragment extends PageFragment implements ResumablePage, RootClickablePage {

    @Override
    public boolean isHudMode() {
        return true;
    }
}
