package remoteconfig

/** Fetches the remote config; callers ask for it as fetch(). */
interface ConfigRefresher {
    suspend fun refresh()

    suspend fun fetch() = refresh()
}
