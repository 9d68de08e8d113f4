package app.connection

/**
 * Returns the cache store held by the shared ConnectionCache at call time.
 */
class ConfigProvider(private val memoryRepository: ConnectionCache) {

    fun getConfig() = memoryRepository.getCacheStore()
}
