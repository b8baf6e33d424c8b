/*
 * An empty subclass of CategoryPagesFragment that adds no behaviour.
 */
package unnamed;

public class ThirdPageFragment extends CategoryPagesFragment {
}
