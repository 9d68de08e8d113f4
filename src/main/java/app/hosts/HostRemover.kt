/*
 * Removes a host by passing it, possibly null, to the LoginRequest repository.
 */
package app.hosts

internal class HostRemover(
    private val memoryRepository: LoginRequest
) {
    fun removeHost(host: String?) {
        memoryRepository.removeHost(host)
    }
}
