package nextorder

import Ti.a_2
import app.cache2.CacheStore
import gh.d_2

class NextOrderCacheProvider(
	private val cacheStore: a_2<CacheStore>
) : d_2<NextOrderCache> {

	companion object {

		@JvmStatic
		fun create(cacheStore: a_2<CacheStore>): NextOrderCacheProvider {
			return NextOrderCacheProvider(cacheStore)
		}

		fun createCache(cacheStore: CacheStore): NextOrderCache {
			return NextOrderCache(cacheStore)
		}
	}

	/**
	 * Each call wraps the current store in a new NextOrderCache; no instance is reused.
	 */
	override fun get(): NextOrderCache {
		return createCache(cacheStore.get())
	}
}
