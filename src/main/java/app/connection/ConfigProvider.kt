package app.connection

import kotlinx.coroutines.flow.Flow

/**
 * Observes the connection held by the shared ConnectionCache; the analytics config loader follows
 * its analytics host.
 */
class ConfigProvider(private val memoryRepository: ConnectionCache) {

    val config: Flow<Connection?>
        get() = memoryRepository.observe()
}
