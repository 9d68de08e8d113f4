/*
 * Builds PushEvents for Dagger: get() resolves PushAnalytics from its provider on each call but
 * passes the LanlaNorApi provider on unresolved, so PushEvents fetches the API itself later.
 */
package app.lanlanor

import dagger.internal.Factory
import app.hosts.LanlaNorApi
import javax.inject.Provider
import app.push3.PushAnalytics

class PushEventsFactory(
    private val setLanlaNorProvider: Provider<LanlaNorApi>,
    private val pushMessageAnalytics: Provider<PushAnalytics>,
) : Factory<PushEvents> {
    override fun get() = createInstance(setLanlaNorProvider, pushMessageAnalytics.get())

    companion object {
        // @JvmStatic exposes create as a static method to Java callers.
        @JvmStatic
        fun create(
            setLanlaNorProvider: Provider<LanlaNorApi>,
            pushMessageAnalytics: Provider<PushAnalytics>
        ) = PushEventsFactory(setLanlaNorProvider, pushMessageAnalytics)

        fun createInstance(
            setLanlaNorProvider: Provider<LanlaNorApi>,
            pushMessageAnalytics: PushAnalytics
        ) = PushEvents(setLanlaNorProvider, pushMessageAnalytics)
    }
}
