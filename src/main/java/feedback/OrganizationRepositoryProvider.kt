/*
 * A Dagger factory whose get() creates a new OrganizationRepository, starting with no cached list,
 * from the FeedbackApi its Provider returns at call time. create wraps a provider, and newInstance
 * builds directly from an API instance.
 */
package feedback

import api.remote.FeedbackApi
import dagger.internal.Factory
import javax.inject.Provider

class OrganizationRepositoryProvider(
    private val supportApi: Provider<FeedbackApi>
) : Factory<OrganizationRepository> {

    override fun get(): OrganizationRepository = newInstance(supportApi.get())

    companion object {
        @JvmStatic
        fun create(supportApi: Provider<FeedbackApi>): OrganizationRepositoryProvider =
            OrganizationRepositoryProvider(supportApi)

        fun newInstance(supportApi: FeedbackApi): OrganizationRepository =
            OrganizationRepository(supportApi)
    }
}
