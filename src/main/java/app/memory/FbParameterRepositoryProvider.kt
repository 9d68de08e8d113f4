package app.memory

import di.Provider
import factory.Factory

class FbParameterRepositoryProvider(
  private val memoryRepository: Provider<SystemParametersCache>,
  private val getFbSystemParameters: Provider<RemoteConfigLoader>
) : Factory<FbParameterRepositoryImpl> {

  companion object {

    @JvmStatic
    fun create(
      memoryRepository: Provider<SystemParametersCache>,
      getFbSystemParameters: Provider<RemoteConfigLoader>
    ) = FbParameterRepositoryProvider(memoryRepository, getFbSystemParameters)

    fun createRepository(
      memoryRepository: SystemParametersCache, getFbSystemParameters: RemoteConfigLoader
    ) = FbParameterRepositoryImpl(memoryRepository, getFbSystemParameters)

  }

  /**
   * Both dependencies are resolved on every get(), so each call yields a new repository over
   * whichever cache the provider returns.
   */
  override fun get() = createRepository(memoryRepository.get(), getFbSystemParameters.get())

}
