package app.hosts

/**
 * In-memory store of the hosts for this process: the merged host list and the host that is in use.
 * Nothing here is persisted; LocalHostsStore keeps the list across starts.
 */
class LoginRequest {

    @Volatile
    private var hosts: List<String>? = null

    @Volatile
    private var currentHost: String? = null

    fun getHosts(): List<String>? = hosts

    fun setHosts(hosts: List<String>?) {
        this.hosts = hosts
    }

    fun saveHost(host: String) {
        currentHost = host
    }

    /** Drops the host in use when it is [host]; null drops it whatever it is. */
    fun removeHost(host: String?) {
        if (host == null || host == currentHost) currentHost = null
    }

    fun getCurrentUrl(): String? = currentHost

    fun getBaseUrl(): String = currentHost.orEmpty()
}
