/*
 * An abstract, empty subclass of CategoryPageFragment that adds no members.
 */
package unnamed;

public abstract class ThirdPagedFragment extends CategoryPageFragment {
}
