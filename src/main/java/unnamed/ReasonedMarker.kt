/*
 * Source-only annotation with reason and type; its empty target list allows no use sites.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
@Target()

annotation class ReasonedMarker(
    val reason: String,
    val type: String
)
