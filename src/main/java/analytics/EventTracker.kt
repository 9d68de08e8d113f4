/*
 * Defines a tracker that must implement only logEventWithParams; the other logging methods funnel
 * into it, and the remaining members have empty defaults.
 */
package analytics

interface EventTracker {
    fun logEvent(name: String): Boolean = logEventWithParams(name, null)

    fun logEventWithParam(name: String, paramName: String, value: String?): Boolean =
        logEventWithParams(name, EventParams.create(paramName, value))

    fun logEventWithParams(name: String, params: EventParams?): Boolean

    fun getProviderName(): String = ""

    fun initialize() {}
}
