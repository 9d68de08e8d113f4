package analytics

/**
 * Holds one pending event per screen class: a screen stores the event that the screen it opens
 * logs once it shows. Callers name the store track(), log(), store() or logEventWithParams(), and
 * the lookup getPendingEvent().
 */
interface AnalyticsStore {
    fun getHandler(owner: Class<*>): AnalyticsNode?

    fun registerHandler(owner: Class<*>, event: String, params: EventParams?)

    fun getPendingEvent(owner: Class<*>): AnalyticsNode? = getHandler(owner)

    fun track(owner: Class<*>, event: String, params: EventParams?) = registerHandler(owner, event, params)

    fun log(owner: Class<*>, event: String, params: EventParams?) = registerHandler(owner, event, params)

    fun store(owner: Class<*>, event: String, params: EventParams?) = registerHandler(owner, event, params)

    fun logEventWithParams(owner: Class<*>, event: String, params: EventParams?) =
        registerHandler(owner, event, params)
}
