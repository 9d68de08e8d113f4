package network.logs

import app.cache2.CacheStore
import dagger.internal.Factory
import javax.inject.Provider

/** Builds the network log buffer (NetworkLogRepository) over the app's cache store; all share its one "network-logs" entry. */
class LogBufferProvider(private val cacheStoreProvider: Provider<CacheStore>) : Factory<NetworkLogRepository> {

    override fun get(): NetworkLogRepository = NetworkLogRepository(cacheStoreProvider.get())

    companion object {
        @JvmStatic
        fun create(cacheStoreProvider: Provider<CacheStore>): LogBufferProvider = LogBufferProvider(cacheStoreProvider)
    }
}
