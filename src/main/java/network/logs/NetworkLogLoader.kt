/*
 * Reads the stored network logs, or an empty list when nothing is stored.
 */
package network.logs

class NetworkLogLoader(private val memoryRepository: NetworkLogRepository) {

    fun getLogs(): List<NetworkLog> {
        return memoryRepository.get() ?: emptyList()
    }
}
