/*
 * Dagger factory that builds SaveSessionUseCase from two providers.
 */
package app.auth.session

import javax.inject.Provider
import dagger.internal.Factory

class SaveSessionUseCaseFactory(
  private val tokenMaskRepository: Provider<TokenStorage>,
  private val memoryRepository: Provider<SessionRepository>
) : Factory<SaveSessionUseCase> {
  /**
   * Each get() resolves both providers afresh and constructs a new use case, so this class caches
   * no instance.
   */
  override fun get(): SaveSessionUseCase =
      newInstance(tokenMaskRepository.get(), memoryRepository.get())

  /**
   * create wraps the providers for generated graph code, while newInstance builds directly from
   * already resolved dependencies.
   */
  companion object {
    @JvmStatic
    fun create(tokenMaskRepository: Provider<TokenStorage>,
        memoryRepository: Provider<SessionRepository>): SaveSessionUseCaseFactory =
        SaveSessionUseCaseFactory(tokenMaskRepository, memoryRepository)

    @JvmStatic
    fun newInstance(tokenMaskRepository: TokenStorage, memoryRepository: SessionRepository):
        SaveSessionUseCase = SaveSessionUseCase(tokenMaskRepository, memoryRepository)
  }
}
