/*
 * Exposes every remote config value, as strings, through the repository's getAll.
 */
package remoteconfig

/**
 * [AllConfigProvider] の実装クラス。
 */
class RepositoryAllConfigProvider(private val repository: RemoteConfigRepository) : AllConfigProvider {
    override suspend fun getAll(): Map<String, String> {
        return repository.getAll()
    }
}
