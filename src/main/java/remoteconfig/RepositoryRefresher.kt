/*
 * Refreshing runs the repository's one-time settings and fetch.
 */
package remoteconfig

/**
 * セットアップ時の値取得で使用する [ConfigRefresher] の実装クラス。
 */
class RepositoryRefresher(private val repository: RemoteConfigRepository) : ConfigRefresher {
    override suspend fun refresh() {
        repository.initialize()
    }
}
