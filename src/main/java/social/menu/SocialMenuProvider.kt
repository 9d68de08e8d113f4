/*
 * Builds SocialMenuRemoteRepository instances for dependency injection, getting the CommissionApi
 * from its provider.
 */
package social.menu

import api.remote.CommissionApi
import dagger.internal.Factory
import javax.inject.Provider

class SocialMenuProvider constructor(
    private val menuApi: Provider<CommissionApi>,
) : Factory<SocialMenuRemoteRepository> {

    /**
     * Each call asks the provider for the API and builds a new repository, so repeated calls never
     * share an instance.
     */
    override fun get(): SocialMenuRemoteRepository {
        return createRepository(
            menuApi = menuApi.get(),
        )
    }

    companion object {
        @JvmStatic
        fun create(menuApi: Provider<CommissionApi>): SocialMenuProvider {
            return SocialMenuProvider(
                menuApi = menuApi,
            )
        }

        /**
         * Builds a repository straight from an API that is already available, with no provider
         * involved.
         */
        fun createRepository(menuApi: CommissionApi): SocialMenuRemoteRepository {
            return SocialMenuRemoteRepository(
                menuApi = menuApi,
            )
        }
    }
}
