/*
 * Reads one remote config string, which is empty if the read fails.
 */
package remoteconfig

/**
 * [RemoteConfig] の実装クラス。
 */
class RepositoryStringConfigProvider(private val repository: RemoteConfigRepository) : RemoteConfig {
    override suspend fun getString(key: String): String {
        return repository.getString(key)
    }
}
