/*
 * Reads the current value from the shared ConnectionCache on each call.
 */
package app.connection

class SessionProvider(private val memoryRepository: ConnectionCache) {

    fun getSession() = memoryRepository.get()
}
