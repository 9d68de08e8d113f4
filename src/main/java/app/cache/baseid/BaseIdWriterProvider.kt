package app.cache.baseid

public class BaseIdWriterProvider(
  private val localRepository: Ti.a_2<BaseIdLocalRepository>,
  private val memoryRepository: Ti.a_2<MemoryRepository>,
) : gh.d_2<BaseIdWriterImpl> {
  /**
   * Each get() builds a new BaseIdWriterImpl from whatever the two providers return at that
   * moment.
   */
  override fun `get`(): BaseIdWriterImpl = createWriter(localRepository.`get`(),
      memoryRepository.`get`())

  public companion object {
    @JvmStatic
    public fun create(
      localRepository: Ti.a_2<BaseIdLocalRepository>,
      memoryRepository: Ti.a_2<MemoryRepository>,
    ): BaseIdWriterProvider = BaseIdWriterProvider(localRepository, memoryRepository)

    public fun createWriter(
      localRepository: BaseIdLocalRepository,
      memoryRepository: MemoryRepository,
    ): BaseIdWriterImpl = BaseIdWriterImpl(localRepository, memoryRepository)
  }
}
