package unnamed;

/**
 * A page that takes the HUD menu's clicks while it is resumed: PageFragment attaches it as a menu
 * listener in onResume and detaches it in onPause.
 */
public interface ResumablePage {
}
