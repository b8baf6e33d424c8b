/*
 * Declares no members beyond those it inherits from Callback2.
 */
package unnamed;

public interface ResultListener<Q> extends Callback2 {

}
