/*
 * Dagger factory for StatusPanelViewModel: it holds one Provider per constructor dependency, and
 * get() resolves all three and passes them to createViewModel, which builds a new view model on
 * each call.
 */
package statuspanel

import air.DriverStatusRepository
import air.OrderInfoStore
import dagger.internal.Factory
import javax.inject.Provider

class StatusPanelViewModelProvider(
  private val statusPanelFeatureFlag: Provider<StatusPanelSettingsReader>,
  private val driverStatusRepository: Provider<DriverStatusRepository>,
  private val currentOrderRepository: Provider<OrderInfoStore>,
) : Factory<StatusPanelViewModel> {
  /**
   * Dependencies are resolved only here, at get() time, so building the factory itself resolves
   * nothing.
   */
  override fun get(): StatusPanelViewModel = createViewModel(
    statusPanelFeatureFlag = statusPanelFeatureFlag.get(),
    driverStatusRepository = driverStatusRepository.get(),
    currentOrderRepository = currentOrderRepository.get()
  )

  companion object {
    // JvmStatic makes create callable as a plain static method from Java.
    @JvmStatic
    fun create(
      statusPanelFeatureFlag: Provider<StatusPanelSettingsReader>,
      driverStatusRepository: Provider<DriverStatusRepository>,
      currentOrderRepository: Provider<OrderInfoStore>,
    ): StatusPanelViewModelProvider = StatusPanelViewModelProvider(
      statusPanelFeatureFlag = statusPanelFeatureFlag,
      driverStatusRepository = driverStatusRepository,
      currentOrderRepository = currentOrderRepository
    )

    // Builds a view model from instances that are already resolved, bypassing the Providers.
    fun createViewModel(
      statusPanelFeatureFlag: StatusPanelSettingsReader,
      driverStatusRepository: DriverStatusRepository,
      currentOrderRepository: OrderInfoStore,
    ): StatusPanelViewModel = StatusPanelViewModel(
      statusPanelFeatureFlag = statusPanelFeatureFlag,
      driverStatusRepository = driverStatusRepository,
      currentOrderRepository = currentOrderRepository
    )
  }
}
