/*
 * Factory that builds a RemoteFetcher around an OptionsRepository; create only wraps the provider,
 * and each get resolves it and returns a new fetcher.
 */
package app.autoassign.options

import dagger.internal.Factory
import javax.inject.Provider

class RemoteFetcherProvider(
    private val remoteRepository: Provider<OptionsRepository>) : Factory<RemoteFetcher> {
    override fun get(): RemoteFetcher {
        return newInstance(remoteRepository.get())
    }

    companion object {
        @JvmStatic
        fun create(remoteRepository: Provider<OptionsRepository>): RemoteFetcherProvider =
                RemoteFetcherProvider(remoteRepository)

        fun newInstance(remoteRepository: OptionsRepository): RemoteFetcher = RemoteFetcher(remoteRepository)
    }
}
