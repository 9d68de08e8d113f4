package app.hosts

internal class HostSelectionAdapter(
    private val selectHost: HostSelector
) : LanlaNorApi {
    /**
     * Routes LanlaNorApi selections to HostSelector, which saves the host.
     */
    override fun select(host: String) {
        selectHost.selectHost(host)
    }

}
