package app.connection

import app.flow.Flow2

/**
 * Observes the connection held by the shared ConnectionCache; the analytics config loader follows
 * its analytics host.
 */
class ConfigProvider(private val memoryRepository: ConnectionCache) {

    val config: Flow2<Connection?>
        get() = memoryRepository.observe()
}
