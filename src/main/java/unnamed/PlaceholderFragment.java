/*
 * Final subclass that adds nothing, so it behaves exactly like PlaceholderBase.
 */
package unnamed;

public final class PlaceholderFragment extends PlaceholderBase {

}
