/*
 * Adds nothing to CategoryPagesFragment; it only gives it another type.
 */
package unnamed;

public class PluginPageFragment extends CategoryPagesFragment {
}
