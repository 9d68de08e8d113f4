/*
 * Supplies SocialPagesFetcher instances for dependency injection. Each get call takes a repository
 * from its provider and wraps it in a new fetcher.
 */
package social.menu

import dagger.internal.Factory
import javax.inject.Provider

class SocialPagesFetcherProvider(
    private val remoteRepository: Provider<SocialMenuRemoteRepository>,
) : Factory<SocialPagesFetcher> {

    override fun get(): SocialPagesFetcher {
        return createFetcher(
            remoteRepository = remoteRepository.get(),
        )
    }

    companion object {
        /**
         * JvmStatic lets Java callers call create on the class itself instead of through
         * Companion.
         */
        @JvmStatic
        fun create(remoteRepository: Provider<SocialMenuRemoteRepository>): SocialPagesFetcherProvider {
            return SocialPagesFetcherProvider(
                remoteRepository = remoteRepository,
            )
        }

        /**
         * Builds a fetcher from a repository that has already been obtained, without going through
         * the provider.
         */
        fun createFetcher(remoteRepository: SocialMenuRemoteRepository): SocialPagesFetcher {
            return SocialPagesFetcher(
                remoteRepository = remoteRepository,
            )
        }
    }
}
