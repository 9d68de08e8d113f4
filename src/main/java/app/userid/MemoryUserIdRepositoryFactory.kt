package app.userid

import app.cache2.CacheStore
import kotlin.jvm.JvmStatic
import javax.inject.Provider

class MemoryUserIdRepositoryFactory(
    private val cacheStore: Provider<*>
) : dagger.internal.Factory<MemoryUserIdRepository> {
    /**
     * Each get() resolves the cache store and builds a new repository; a non-CacheStore value
     * fails the cast.
     */
    override fun get(): MemoryUserIdRepository = createRepository(cacheStore.get() as CacheStore)
    
    companion object Factory {
        /**
         * Creates a new instance of MemoryUserIdRepositoryFactory.
         * 
         * @param cacheStore Provider for the cache store
         * @return A new MemoryUserIdRepositoryFactory instance
         */
        @JvmStatic
        fun create(cacheStore: Provider<*>): MemoryUserIdRepositoryFactory {
            // Only stores the provider; nothing is resolved until get().
            return MemoryUserIdRepositoryFactory(cacheStore)
        }
        
        /**
         * Creates a new instance of MemoryUserIdRepository.
         * 
         * @param cacheStore The cache store to use
         * @return A new MemoryUserIdRepository instance
         */
        fun createRepository(cacheStore: CacheStore): MemoryUserIdRepository {
            return MemoryUserIdRepository(cacheStore)
        }
    }
}
