/*
 * Adds nothing: it behaves exactly as CategoryPagesFragment.
 */
package unnamed;

public class FourthPageFragment extends CategoryPagesFragment {
}
