/*
 * Dagger factory for RemoveCarUseCase, where create only stores the Provider and get resolves the
 * repository and builds the use case through newInstance.
 */
package cars

import dagger.internal.Factory
import javax.inject.Provider

public class RemoveCarUseCase_Factory(
  private val remoteRepository: Provider<CarRemoteRepository>,
) : Factory<RemoveCarUseCase> {
  /**
   * Each call constructs a new RemoveCarUseCase, so the Provider decides whether the repository is
   * shared.
   */
  override fun get(): RemoveCarUseCase = newInstance(remoteRepository.get())

  public companion object {
    @JvmStatic
    public fun create(remoteRepository: Provider<CarRemoteRepository>): RemoveCarUseCase_Factory =
        RemoveCarUseCase_Factory(remoteRepository)

    @JvmStatic
    public fun newInstance(remoteRepository: CarRemoteRepository): RemoveCarUseCase =
        RemoveCarUseCase(remoteRepository)
  }
}
