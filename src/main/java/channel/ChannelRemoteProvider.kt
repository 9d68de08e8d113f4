/*
 * Hands out a ChannelRemoteSource built around a ChannelApi taken from the injected provider.
 */
package channel

import dagger.internal.Factory
import javax.inject.Provider

class ChannelRemoteProvider(private val api: Provider<ChannelApi>) : Factory<ChannelRemoteSource> {

    override fun get(): ChannelRemoteSource {
        // Nothing is cached here, so every get call asks the provider again and builds a new
        // source.
        return createRemoteSource(api.get())
    }

    companion object Factory {

        @JvmStatic
        fun createProvider(api: Provider<ChannelApi>): ChannelRemoteProvider {
            return ChannelRemoteProvider(api)
        }

        fun createRemoteSource(api: ChannelApi): ChannelRemoteSource {
            return ChannelRemoteSource(api)
        }
    }
}
