/*
 * Builds a ChannelRepository from the remote source given by the injected provider, in the same
 * way ChannelRemoteProvider builds that source.
 */
package channel

import dagger.internal.Factory
import javax.inject.Provider

class ChannelRepositoryProvider(private val remoteRepository: Provider<ChannelRemoteSource>) : Factory<ChannelRepository> {

    override fun get(): ChannelRepository {
        // Each get resolves the provider anew and returns a new repository instance.
        return createRepository(remoteRepository.get())
    }

    companion object Factory {

        @JvmStatic
        fun createProvider(remoteRepository: Provider<ChannelRemoteSource>): ChannelRepositoryProvider {
            return ChannelRepositoryProvider(remoteRepository)
        }

        fun createRepository(remoteRepository: ChannelRemoteSource): ChannelRepository {
            return ChannelRepository(remoteRepository)
        }
    }
}
