package app.auth.session

/**
 * Each get() builds a new SaveSessionUseCase from whatever both wrapped dependencies return at
 * that moment.
 */
class SaveSessionUseCaseFactory(
  private val tokenMaskRepository: Ti.a_2<TokenStorage>,
  private val memoryRepository: Ti.a_2<SessionRepository>
) : gh.d_2<SaveSessionUseCase> {
  override fun get(): SaveSessionUseCase =
      newInstance(tokenMaskRepository.get(), memoryRepository.get())

  /**
   * create keeps the wrapped dependencies for later; newInstance takes resolved ones and builds
   * the use case at once.
   */
  companion object {
    @JvmStatic
    fun create(tokenMaskRepository: Ti.a_2<TokenStorage>,
        memoryRepository: Ti.a_2<SessionRepository>): SaveSessionUseCaseFactory =
        SaveSessionUseCaseFactory(tokenMaskRepository, memoryRepository)

    @JvmStatic
    fun newInstance(tokenMaskRepository: TokenStorage, memoryRepository: SessionRepository):
        SaveSessionUseCase = SaveSessionUseCase(tokenMaskRepository, memoryRepository)
  }
}
