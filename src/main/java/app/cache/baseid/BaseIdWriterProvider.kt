/*
 * Dagger factory for BaseIdWriterImpl: get() takes an instance from each provider and hands them
 * to createWriter, which builds a new writer on each call. create() only wraps the providers, and
 * createWriter() serves callers that already hold both instances.
 */
package app.cache.baseid

import javax.inject.Provider
import dagger.internal.Factory

public class BaseIdWriterProvider(
  private val localRepository: Provider<BaseIdLocalRepository>,
  private val memoryRepository: Provider<MemoryRepository>,
) : Factory<BaseIdWriterImpl> {
  override fun `get`(): BaseIdWriterImpl = createWriter(localRepository.`get`(),
      memoryRepository.`get`())

  public companion object {
    @JvmStatic
    public fun create(
      localRepository: Provider<BaseIdLocalRepository>,
      memoryRepository: Provider<MemoryRepository>,
    ): BaseIdWriterProvider = BaseIdWriterProvider(localRepository, memoryRepository)

    public fun createWriter(
      localRepository: BaseIdLocalRepository,
      memoryRepository: MemoryRepository,
    ): BaseIdWriterImpl = BaseIdWriterImpl(localRepository, memoryRepository)
  }
}
