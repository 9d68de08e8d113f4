package app.hosts

/** Makes a host the one in use. */
interface LanlaNorApi {
    fun select(host: String)

    fun setHost(host: String) = select(host)
}
