/*
 * Builds FilterRepository instances for javax.inject. get() resolves both providers and passes
 * their values to createRepository, so each call yields a new repository with its own filter cache
 * and mutex.
 */
package air

import api.remote.AutoAssignFilterApi
import app.storage.FilterOrderStorage
import javax.inject.Provider

class FilterRepositoryFactory(
  private val api: Provider<AutoAssignFilterApi>,
  private val filtersOrderStorage: Provider<FilterOrderStorage>
) : Provider<FilterRepository> {

  /**
   * Both providers are resolved here on each call, not when the factory is constructed.
   */
  override fun get() = createRepository(api.get(), filtersOrderStorage.get())

  companion object Factory {

    @JvmStatic
    fun create(api: Provider<AutoAssignFilterApi>, filtersOrderStorage: Provider<FilterOrderStorage>): FilterRepositoryFactory {
      return FilterRepositoryFactory(api, filtersOrderStorage)
    }

    fun createRepository(api: AutoAssignFilterApi, filtersOrderStorage: FilterOrderStorage): FilterRepository {
      return FilterRepository(api, filtersOrderStorage)
    }
  }
}
