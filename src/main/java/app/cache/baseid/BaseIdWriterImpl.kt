/*
 * Saves the base id to preferences first, then to memory, so a failed save leaves memory
 * unchanged.
 */
package app.cache.baseid

public class BaseIdWriterImpl(
  private val localRepository: BaseIdLocalRepository,
  private val memoryRepository: MemoryRepository,
) : SuspendParamAction {
  override suspend fun executeWith(`value`: BaseId?) {
    localRepository.saveBaseId(value)
    memoryRepository.set(value)
  }
}
