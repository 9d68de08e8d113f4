/*
 * Factory that builds a new NextOrderCache on every get(), resolving the CacheStore from its
 * Provider only at that call.
 */
package nextorder

import javax.inject.Provider
import app.cache2.CacheStore
import dagger.internal.Factory

class NextOrderCacheProvider(
	private val cacheStore: Provider<CacheStore>
) : Factory<NextOrderCache> {

	companion object {

		@JvmStatic
		fun create(cacheStore: Provider<CacheStore>): NextOrderCacheProvider {
			return NextOrderCacheProvider(cacheStore)
		}

		fun createCache(cacheStore: CacheStore): NextOrderCache {
			return NextOrderCache(cacheStore)
		}
	}

	override fun get(): NextOrderCache {
		return createCache(cacheStore.get())
	}
}
