/*
 * Factory that assembles FbParameterRepositoryImpl from two upstream factories. Each get()
 * resolves the SystemParametersCache and the RemoteConfigLoader, then builds a new repository from
 * them. That repository checks the cache first. On a miss it blocks the calling thread while the
 * loader reads remote config.
 */
package app.memory

import dagger.internal.Factory

class FbParameterRepositoryProvider(
  private val memoryRepository: dagger.internal.Factory<SystemParametersCache>,
  private val getFbSystemParameters: dagger.internal.Factory<RemoteConfigLoader>
) : Factory<FbParameterRepositoryImpl> {

  companion object {

    @JvmStatic
    fun create(
      memoryRepository: dagger.internal.Factory<SystemParametersCache>,
      getFbSystemParameters: dagger.internal.Factory<RemoteConfigLoader>
    ) = FbParameterRepositoryProvider(memoryRepository, getFbSystemParameters)

    fun createRepository(
      memoryRepository: SystemParametersCache, getFbSystemParameters: RemoteConfigLoader
    ) = FbParameterRepositoryImpl(memoryRepository, getFbSystemParameters)

  }

  override fun get() = createRepository(memoryRepository.get(), getFbSystemParameters.get())

}
