/*
 * Injection factory for the tab repository. It uses the same preferences and cache providers as
 * the flow source factory. It follows the same path: create wraps the providers, and get resolves
 * them into newInstance.
 */
package app.repository

import dagger.internal.Factory
import javax.inject.Provider

class ZoneTabRepositoryFactory(
    private val localRepository: Provider<ZoneTabPreferences>,
    private val memoryRepository: Provider<ZoneTabCache>
) : Factory<ZoneTabRepository> {

  /**
   * Each get call resolves both providers and builds a new repository.
   */
  override fun get(): ZoneTabRepository = newInstance(
      localRepository.get(),
      memoryRepository.get()
  )

  companion object {
    @JvmStatic
    fun create(
        localRepository: Provider<ZoneTabPreferences>,
        memoryRepository: Provider<ZoneTabCache>
    ): ZoneTabRepositoryFactory = ZoneTabRepositoryFactory(localRepository, memoryRepository)

    fun newInstance(
        localRepository: ZoneTabPreferences,
        memoryRepository: ZoneTabCache
    ): ZoneTabRepository = ZoneTabRepository(localRepository, memoryRepository)
  }
}
