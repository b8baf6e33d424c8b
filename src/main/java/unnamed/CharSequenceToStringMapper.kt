/*
 * Singleton mapper from CharSequence to String that keeps no state, delegating to the argument's
 * own toString.
 */
package unnamed

object CharSequenceToStringMapper : (CharSequence) -> String {
    override fun invoke(it: CharSequence): String {
        return it.toString()
    }
}
