/*
 * Stateless singleton function that turns a CharSequence into a String by calling its toString.
 */
package unnamed

object CharSequenceStringifier : (CharSequence) -> String {
    override fun invoke(it: CharSequence): String {
        return it.toString()
    }
}
