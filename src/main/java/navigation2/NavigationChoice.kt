/*
 * Logs which navigation option was chosen: each method sends the same event with a different name
 * parameter.
 */
package navigation2

import analytics.EventTracker

class NavigationChoice(private val api: EventTracker) {

    fun selectNavigation4() {
        api.logEventWithParam("cNavigation", "name", "4")
    }

    fun selectNavigation3() {
        api.logEventWithParam("cNavigation", "name", "3")
    }

    fun selectNavigation1() {
        api.logEventWithParam("cNavigation", "name", "1")
    }

    fun selectNavigation2() {
        api.logEventWithParam("cNavigation", "name", "2")
    }
}
