package unnamed

/**
 * Data type that are used by analytics providers for sending event types
 *
 */
data class AnalyticsEvent(
    /**
     * Type of the event
     *
     */
    val eventType: String,

    /**
     * Object, that specifies action info
     *
     */
    val eventProperties: Map<String, Any?>? = null,

    /**
     * Map of user properties
     *
     */
    val userProperties: Map<String, Map<String, Any?>>? = null

)
