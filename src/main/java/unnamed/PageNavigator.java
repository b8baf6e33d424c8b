/*
 * A single operation, popBackStack, is all this type exposes of the navigator.
 */
package unnamed;

/**
 * Another name of FragmentNavigator, which implements it; LoginFragment's accessors hand the
 * navigator out under this type.
 */
public interface PageNavigator {
    void popBackStack();
}
