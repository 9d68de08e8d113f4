/*
 * Empties the stored network log by writing null to the repository.
 */
package network.logs

class NetworkLogClearer(private val memoryRepository: NetworkLogRepository) {

    fun clear() {
        memoryRepository.saveLogs(null)
    }
}
