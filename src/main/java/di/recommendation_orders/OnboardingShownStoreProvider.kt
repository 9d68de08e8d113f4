/*
 * Supplies OnboardingShownStore to dependency injection. get builds a fresh wrapper on each call,
 * so any state shared between wrappers comes from the entry CacheStore returns for the key.
 */
package di.recommendation_orders

import app.cache2.CacheStore
import javax.inject.Provider

class OnboardingShownStoreProvider(
    private val cacheStore: Provider<CacheStore>
) : Provider<OnboardingShownStore> {
    
    override fun get(): OnboardingShownStore = OnboardingShownStore(
        cacheStore = cacheStore.get()
    )

    companion object {

        @JvmStatic
        fun create(cacheStore: Provider<CacheStore>): OnboardingShownStoreProvider =
            OnboardingShownStoreProvider(cacheStore)

        fun newInstance(cacheStore: CacheStore): OnboardingShownStore = OnboardingShownStore(cacheStore)
    }
}
