/*
 * An empty interface that adds nothing to what it inherits from Callback2.
 */
package unnamed;

public interface ModuleLink extends Callback2 {
}
