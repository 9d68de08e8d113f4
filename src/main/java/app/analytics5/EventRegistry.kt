/*
 * Keeps one AnalyticsNode per class, keyed by the class's simple name, so registering again
 * replaces the entry and classes with the same name in different packages share one entry.
 */
package app.analytics5

import analytics.AnalyticsNode
import analytics.AnalyticsStore
import analytics.EventParams

internal class EventRegistry:AnalyticsStore  {
    private val map = mutableMapOf<String, AnalyticsNode>()

    override fun getHandler(owner: Class<*>): AnalyticsNode? {
        return map[owner.simpleName]
    }

    override fun registerHandler(
        owner: Class<*>,
        event: String,
        params: EventParams?
    ) {
        map[owner.simpleName] = AnalyticsNode(event, params)
    }
}
