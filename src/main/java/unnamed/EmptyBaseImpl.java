/*
 * A final BaseNetwork subclass adding nothing beyond an empty no-argument constructor.
 */
package unnamed;

public final class EmptyBaseImpl extends BaseNetwork {
    public EmptyBaseImpl() {

    }

}
