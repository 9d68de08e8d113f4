/*
 * Dagger factory that builds a NavigationChoice around the provided EventTracker.
 */
package navigation2

import analytics.EventTracker

class NavigationChoiceProvider(private val api: javax.inject.Provider<*>) : dagger.internal.Factory<NavigationChoice> {

    override fun get(): NavigationChoice {
        // A new instance is built per call; the cast requires an EventTracker.
        return Factory.createNavigationChoice(api.get() as EventTracker)
    }

    companion object Factory {
        @JvmStatic
        fun create(api: javax.inject.Provider<*>): NavigationChoiceProvider {
            return NavigationChoiceProvider(api)
        }

        fun createNavigationChoice(api: EventTracker): NavigationChoice {
            return NavigationChoice(api)
        }
    }

}
