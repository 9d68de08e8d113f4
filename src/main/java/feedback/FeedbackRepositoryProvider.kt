/*
 * Supplies FeedbackRepository instances through dagger's Factory interface. Each get() call
 * resolves the FeedbackApi provider and builds a new repository, so every instance starts with its
 * own empty cache.
 */
package feedback

import javax.inject.Provider
import api.remote.FeedbackApi
import dagger.internal.Factory

class FeedbackRepositoryProvider(private val supportApi: Provider<FeedbackApi>) :
    Factory<FeedbackRepository> {

    override fun get(): FeedbackRepository = createRepository(
        supportApi = supportApi.get()
    )

    companion object {
        @JvmStatic
        fun create(supportApi: Provider<FeedbackApi>): FeedbackRepositoryProvider =
            FeedbackRepositoryProvider(
                supportApi = supportApi
            )

        fun createRepository(supportApi: FeedbackApi): FeedbackRepository = FeedbackRepository(
            supportApi = supportApi,
        )
    }
}
