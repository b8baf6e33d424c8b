package unnamed;

/**
 * A page whose taps on the content root go to FragmentNavigator.onClicked, which toggles the HUD
 * menu (see PageFragment.setupRootClickListener).
 */
public interface RootClickablePage {
}
