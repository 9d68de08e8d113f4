/*
 * A Dagger factory whose get() builds a fresh FeedbackTypeRepository, with empty caches, from the
 * FeedbackApi its Provider supplies at call time. create wraps a provider, and newInstance builds
 * directly from an API instance.
 */
package feedback

import api.remote.FeedbackApi
import dagger.internal.Factory
import javax.inject.Provider

class FeedbackTypeRepositoryProvider(
    private val supportApi: Provider<FeedbackApi>
) : Factory<FeedbackTypeRepository> {

    override fun get(): FeedbackTypeRepository = newInstance(supportApi.get())

    companion object {
        @JvmStatic
        fun create(supportApi: Provider<FeedbackApi>): FeedbackTypeRepositoryProvider =
            FeedbackTypeRepositoryProvider(supportApi)

        fun newInstance(supportApi: FeedbackApi): FeedbackTypeRepository {
            return FeedbackTypeRepository(supportApi)
        }
    }
}
