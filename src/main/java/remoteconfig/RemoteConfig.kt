package remoteconfig

/** Reads a string value of the remote config; "" when it has none. */
interface RemoteConfig {
    suspend fun getString(key: String): String
}
