/*
 * Factory that wires MemoryClearer to its SystemParametersCache. Each get() resolves the cache and
 * wraps it in a new MemoryClearer, which clears the cache by storing null.
 */
package app.memory

import dagger.internal.Factory

class ClearMemoryProvider(
  private val memoryRepository: dagger.internal.Factory<SystemParametersCache>
) : Factory<MemoryClearer> {

  companion object {

    @JvmStatic
    fun create(memoryRepository: dagger.internal.Factory<SystemParametersCache>) =
      ClearMemoryProvider(memoryRepository)

    fun createMemoryClearer(memoryRepository: SystemParametersCache) =
      MemoryClearer(memoryRepository)

  }

  override fun get() = createMemoryClearer(memoryRepository.get())

}
