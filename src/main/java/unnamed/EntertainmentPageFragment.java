package unnamed;

/**
 * Uses CategoryPagesFragment unchanged, under its own class name.
 */
public class EntertainmentPageFragment extends CategoryPagesFragment {
}
