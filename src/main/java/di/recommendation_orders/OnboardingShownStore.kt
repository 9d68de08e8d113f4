/*
 * Keeps the onboarding-shown flag in memory as a Cache<Boolean> entry taken from CacheStore under
 * a fixed key; set simply forwards to setShown.
 */
package di.recommendation_orders

import app.cache2.Cache
import app.cache2.CacheStore
import kotlinx.coroutines.flow.Flow

class OnboardingShownStore(private val cacheStore: CacheStore) : Cache<Boolean> {

    override fun flow(): Flow<Boolean?> = delegate.flow()

    override fun get(): Boolean? = delegate.get()

    fun setShown(shown: Boolean?) {
        delegate.set(shown)
    }

    override fun set(value: Boolean?) {
        setShown(value)
    }

    /**
     * This is initialized during construction, before any method can run, even though it is
     * declared last.
     */
    private val delegate = cacheStore.getOrCreate<Boolean>(key = "shown-recommendation-orders-onboarding")
}
