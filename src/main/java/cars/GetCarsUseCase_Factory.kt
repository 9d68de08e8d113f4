/*
 * Dagger factory for GetCarsUseCase, where create only stores the Provider and get resolves the
 * repository and builds the use case through newInstance.
 */
package cars

import dagger.internal.Factory
import javax.inject.Provider

public class GetCarsUseCase_Factory(
  private val remoteRepository: Provider<CarRemoteRepository>,
) : Factory<GetCarsUseCase> {
  /**
   * Each call constructs a new GetCarsUseCase, so the Provider decides whether the repository is
   * shared.
   */
  override fun get(): GetCarsUseCase = newInstance(remoteRepository.get())

  public companion object {
    @JvmStatic
    public fun create(remoteRepository: Provider<CarRemoteRepository>): GetCarsUseCase_Factory =
        GetCarsUseCase_Factory(remoteRepository)

    @JvmStatic
    public fun newInstance(remoteRepository: CarRemoteRepository): GetCarsUseCase =
        GetCarsUseCase(remoteRepository)
  }
}
