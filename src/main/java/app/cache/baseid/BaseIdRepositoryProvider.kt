package app.cache.baseid

public class BaseIdRepositoryProvider(
  private val localRepository: Ti.a_2<BaseIdLocalRepository>,
  private val memoryRepository: Ti.a_2<MemoryRepository>,
) : gh.d_2<BaseIdRepository> {
  /**
   * Both dependencies are fetched on each get(), so every call yields a new BaseIdRepository over
   * whatever the providers return.
   */
  override fun `get`(): BaseIdRepository = createRepository(localRepository.`get`(),
      memoryRepository.`get`())

  public companion object {
    @JvmStatic
    public fun create(
      localRepository: Ti.a_2<BaseIdLocalRepository>,
      memoryRepository: Ti.a_2<MemoryRepository>,
    ): BaseIdRepositoryProvider = BaseIdRepositoryProvider(localRepository, memoryRepository)

    public fun createRepository(
      localRepository: BaseIdLocalRepository,
      memoryRepository: MemoryRepository,
    ): BaseIdRepository = BaseIdRepository(localRepository, memoryRepository)
  }
}
