package unnamed;

/**
 * Search page of the fragment stack; like the radio search pages, it shows no HUD menu (see
 * GlassMainActivity.isHudMenuAllowed).
 */
public class SearchPage extends PageFragment {
}
