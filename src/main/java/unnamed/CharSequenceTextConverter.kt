/*
 * Stateless object usable as a (CharSequence) -> String function value; the result is whatever the
 * argument's toString returns.
 */
package unnamed

object CharSequenceTextConverter : (CharSequence) -> String {
    override fun invoke(it: CharSequence): String {
        return it.toString()
    }
}
