/*
 * Saves the chosen host by passing it to the LoginRequest repository.
 */
package app.hosts

internal class HostSelector(
    private val memoryRepository: LoginRequest
) {
    fun selectHost(host: String) {
        memoryRepository.saveHost(host)
    }
}
