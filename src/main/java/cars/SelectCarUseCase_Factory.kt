/*
 * Dagger factory for SelectCarUseCase, where create only stores the Provider and get resolves the
 * repository and builds the use case through newInstance.
 */
package cars

import dagger.internal.Factory
import javax.inject.Provider

public class SelectCarUseCase_Factory(
  private val remoteRepository: Provider<CarRemoteRepository>,
) : Factory<SelectCarUseCase> {
  /**
   * Each call constructs a new SelectCarUseCase, so the Provider decides whether the repository is
   * shared.
   */
  override fun get(): SelectCarUseCase = newInstance(remoteRepository.get())

  public companion object {
    @JvmStatic
    public fun create(remoteRepository: Provider<CarRemoteRepository>): SelectCarUseCase_Factory =
        SelectCarUseCase_Factory(remoteRepository)

    @JvmStatic
    public fun newInstance(remoteRepository: CarRemoteRepository): SelectCarUseCase =
        SelectCarUseCase(remoteRepository)
  }
}
