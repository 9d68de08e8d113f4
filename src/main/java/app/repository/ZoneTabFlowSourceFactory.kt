/*
 * Injection factory for the tab flow source. create only wraps the two providers. get resolves the
 * preferences and cache providers and passes them to newInstance, which builds the source
 * directly.
 */
package app.repository

import dagger.internal.Factory
import javax.inject.Provider

class ZoneTabFlowSourceFactory(
    private val localRepository: Provider<ZoneTabPreferences>,
    private val memoryRepository: Provider<ZoneTabCache>
) : Factory<ZoneTabFlowSource> {

  /**
   * Both providers are resolved on every get call, and each call returns a new flow source.
   */
  override fun get(): ZoneTabFlowSource = newInstance(
      localRepository.get(),
      memoryRepository.get()
  )

  companion object {
    @JvmStatic
    fun create(
        localRepository: Provider<ZoneTabPreferences>,
        memoryRepository: Provider<ZoneTabCache>
    ): ZoneTabFlowSourceFactory = ZoneTabFlowSourceFactory(localRepository, memoryRepository)

    fun newInstance(
        localRepository: ZoneTabPreferences,
        memoryRepository: ZoneTabCache
    ): ZoneTabFlowSource = ZoneTabFlowSource(localRepository, memoryRepository)
  }
}
