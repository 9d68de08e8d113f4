/*
 * Returns the in-memory base id when it is non-null; otherwise loads it from preferences and
 * stores that result in memory, even when it is null.
 */
package app.cache.baseid

public class BaseIdRepository(
  private val localRepository: BaseIdLocalRepository,
  private val memoryRepository: MemoryRepository,
) : SuspendAction {
  override suspend fun execute(): BaseId? {
    val memoryCache = memoryRepository.get()
    if (memoryCache != null) return memoryCache

    val loaded = localRepository.loadBaseId()
    memoryRepository.set(loaded)
    return loaded
  }
}
