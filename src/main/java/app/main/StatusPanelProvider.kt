/*
 * Builds a MainStatusViewModel from four dependencies, each held as a Provider: the status
 * repository, the status-panel settings reader, the order info store and the shimmer state loader.
 * create only stores the providers. Every get() resolves all four at that moment and passes them
 * to newInstance, which calls the constructor in the same order. As a Dagger Factory it is also a
 * Provider, so it fits the fragment's viewModelProvider field.
 */
package app.main

import air.DriverStatusRepository
import air.OrderInfoStore
import app.shimmer.ShimmerStateLoader
import com.priravik.driver.feature.main.MainStatusViewModel
import statuspanel.StatusPanelSettingsReader
import javax.inject.Provider

class StatusPanelProvider(private val statusRepository: Provider<DriverStatusRepository>,
                          private val statusPanelFeatureFlag: Provider<StatusPanelSettingsReader>,
                          private val currentOrderRepository: Provider<OrderInfoStore>,
                          private val canShowAssignedOrderShimmer: Provider<ShimmerStateLoader>) : dagger.internal.Factory<MainStatusViewModel> {

    /**
     * No caching happens here. Each call builds a new view model from whatever the four providers
     * return for that call.
     */
    override fun get(): MainStatusViewModel =
            newInstance(statusRepository.get(), statusPanelFeatureFlag.get(), currentOrderRepository.get(), canShowAssignedOrderShimmer.get())

    companion object Factory {
        @JvmStatic
        fun create(statusRepository: Provider<DriverStatusRepository>,
                   statusPanelFeatureFlag: Provider<StatusPanelSettingsReader>,
                   currentOrderRepository: Provider<OrderInfoStore>,
                   canShowAssignedOrderShimmer: Provider<ShimmerStateLoader>): StatusPanelProvider {
            return StatusPanelProvider(statusRepository, statusPanelFeatureFlag, currentOrderRepository, canShowAssignedOrderShimmer)
        }

        // Bypasses the providers entirely, so callers that already hold resolved instances can
        // build the view model directly.
        fun newInstance(statusRepository: DriverStatusRepository,
                        statusPanelFeatureFlag: StatusPanelSettingsReader,
                        currentOrderRepository: OrderInfoStore,
                        canShowAssignedOrderShimmer: ShimmerStateLoader): MainStatusViewModel {
            return MainStatusViewModel(statusRepository, statusPanelFeatureFlag, currentOrderRepository, canShowAssignedOrderShimmer)
        }
    }
}
