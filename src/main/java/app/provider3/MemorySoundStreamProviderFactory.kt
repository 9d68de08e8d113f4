/*
 * Dagger factory that creates a MemorySoundStreamProvider; each get() call fetches a repository
 * from the provider and constructs a new instance. create() wraps a repository provider, and
 * newInstance builds the provider straight from a repository.
 */
package app.provider3

import dagger.internal.Factory
import javax.inject.Provider

public class MemorySoundStreamProviderFactory(
  private val memoryRepository: Provider<MemorySoundStreamRepository>,
) : Factory<MemorySoundStreamProvider> {
  public override fun get(): MemorySoundStreamProvider = newMemorySoundStreamProvider(memoryRepository.get())

  public companion object {
    @JvmStatic
    public fun create(memoryRepository: Provider<MemorySoundStreamRepository>):
        MemorySoundStreamProviderFactory = MemorySoundStreamProviderFactory(memoryRepository)

    @JvmName("newInstance")
    public fun newMemorySoundStreamProvider(memoryRepository: MemorySoundStreamRepository):
        MemorySoundStreamProvider = MemorySoundStreamProvider(memoryRepository)
  }
}
