/*
 * Dagger-style factory for the support items use case. Each get call asks the repository provider
 * and wraps the result in a new use case. create builds the factory itself, and newInstance builds
 * the use case directly.
 */
package app.support2

import dagger.internal.Factory
import javax.inject.Provider

class SupportItemsUseCaseFactory(
  private val remoteRepository: Provider<SupportItemsRepository>
) : Factory<GetSupportItemsUseCase> {
  override fun `get`(): GetSupportItemsUseCase =
      newInstance(remoteRepository.`get`())

  public companion object {
    @JvmStatic
    public fun create(remoteRepository: Provider<SupportItemsRepository>):
        SupportItemsUseCaseFactory = SupportItemsUseCaseFactory(remoteRepository)

    public fun newInstance(remoteRepository: SupportItemsRepository): GetSupportItemsUseCase =
        GetSupportItemsUseCase(remoteRepository)
  }
}
