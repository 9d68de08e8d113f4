/*
 * Dagger factory for BaseIdRepository: get() takes an instance from each provider and passes them
 * to createRepository, which constructs a new repository on each call. create() only wraps the
 * providers in a factory, while createRepository() builds a repository directly from instances the
 * caller already holds.
 */
package app.cache.baseid

import javax.inject.Provider
import dagger.internal.Factory

public class BaseIdRepositoryProvider(
  private val localRepository: Provider<BaseIdLocalRepository>,
  private val memoryRepository: Provider<MemoryRepository>,
) : Factory<BaseIdRepository> {
  override fun `get`(): BaseIdRepository = createRepository(localRepository.`get`(),
      memoryRepository.`get`())

  public companion object {
    @JvmStatic
    public fun create(
      localRepository: Provider<BaseIdLocalRepository>,
      memoryRepository: Provider<MemoryRepository>,
    ): BaseIdRepositoryProvider = BaseIdRepositoryProvider(localRepository, memoryRepository)

    public fun createRepository(
      localRepository: BaseIdLocalRepository,
      memoryRepository: MemoryRepository,
    ): BaseIdRepository = BaseIdRepository(localRepository, memoryRepository)
  }
}
