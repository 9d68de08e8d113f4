package remoteconfig

/** Reads every value of the remote config as strings, by key. */
interface AllConfigProvider {
    suspend fun getAll(): Map<String, String>
}
