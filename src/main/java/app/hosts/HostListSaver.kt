package app.hosts

class HostListSaver(
    private val memoryRepository: LoginRequest,
    private val localRepository: LocalHostsStore
) {
    suspend fun save(list: List<String>) {
        // New hosts go first, followed by the ones already held in memory
        val hosts = list + memoryRepository.getHosts().orEmpty()
        // Memory and local storage receive the same merged list; duplicates are not removed.
        memoryRepository.setHosts(hosts)
        localRepository.saveHosts(hosts)
    }
}
