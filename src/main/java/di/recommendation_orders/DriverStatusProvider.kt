/*
 * Builds an AutoStateReducer from a DriverStatusRepository for dependency injection: get()
 * resolves the repository provider and hands the instance to the static builder, so each call
 * yields a new reducer.
 */
package di.recommendation_orders

import air.DriverStatusRepository
import com.priravik.screen.recommendation_orders.AutoStateReducer
import dagger.internal.Factory
import javax.inject.Provider

class DriverStatusProvider(
  private val driverStatusRepository : Provider<DriverStatusRepository>,
) : Factory<AutoStateReducer> {
  companion object {
    @JvmStatic
    fun create(driverStatusRepository: Provider<DriverStatusRepository>): DriverStatusProvider {
      return DriverStatusProvider(driverStatusRepository = driverStatusRepository)
    }

    fun createDriverStatus(driverStatusRepository: DriverStatusRepository): AutoStateReducer {
      return AutoStateReducer(driverStatusRepository = driverStatusRepository)
    }
  }

  /**
   * The repository is resolved only here, at call time, not when the factory is created.
   */
  override fun get(): AutoStateReducer {
    val driverStatusRepository_ = driverStatusRepository.get()
    return createDriverStatus(driverStatusRepository = driverStatusRepository_)
  }
}
