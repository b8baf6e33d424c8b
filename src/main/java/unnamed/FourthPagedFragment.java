/*
 * Abstract and empty: subclasses get CategoryPageFragment's behaviour unchanged.
 */
package unnamed;

public abstract class FourthPagedFragment extends CategoryPageFragment {
}
