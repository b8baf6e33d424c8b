/*
 * Abstract collection base that adds no members to its value base class.
 */
package unnamed;

@NullableAnnotation
@KeepAnnotation(emulated = true)
public abstract class EmulatedCollectionBase<V> extends AbstractValueBase<V> {
}
