/*
 * Adds one log by copying the stored list, appending to the copy and saving the copy back.
 */
package network.logs

class NetworkLogWriter(private val memoryRepository: NetworkLogRepository) {

    fun append(log: NetworkLog) {
        val list = memoryRepository.get()?.toMutableList() ?: mutableListOf()
        list.add(element = log)
        memoryRepository.saveLogs(logs = list)
    }
}
