package app.cache.baseid

public class BaseIdWriterImpl(
  private val localRepository: BaseIdLocalRepository,
  private val memoryRepository: MemoryRepository,
) : SuspendParamAction<BaseId?> {
  override suspend fun invoke(`value`: BaseId?) {
    // Preferences are written first, so if saving throws, the memory cache keeps its old value.
    localRepository.saveBaseId(value)
    memoryRepository.set(value)
  }
}
