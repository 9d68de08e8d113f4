/*
 * Builds OrderCallViewModel instances from a SavedStateHandle plus six dependencies held as
 * Providers. The instance createViewModel calls get() on every Provider each time it runs and
 * passes the results to the companion createViewModel. That method forwards them, in the same
 * order, to the view model constructor. The static create only wraps the providers into a factory.
 * Callers that already hold resolved dependencies can skip the factory and use the companion
 * createViewModel directly.
 */
package app.calls

import air.OrderInfoStore
import androidx.lifecycle.SavedStateHandle
import app.analytics.CallClientTracker
import app.provider2.SettingsQuery
import app.provider2.SuspendForwarder
import app.provider2.TripFlowSource
import app.lanlanor.PushEvents
import com.priravik.driver.feature.order.OrderCallViewModel
import javax.inject.Provider

class OrderViewModelFactory(
    private val callToClient: Provider<SuspendForwarder>,
    private val currentOrderRepository: Provider<OrderInfoStore>,
    private val getVoIpConnectionState: Provider<SettingsQuery>,
    private val analytics: Provider<CallClientTracker>,
    private val appEvent: Provider<PushEvents>,
    private val getTypeCallToClient: Provider<TripFlowSource>
) {

    /**
     * Providers are resolved here rather than in the constructor, so creating the factory does not
     * create any dependency.
     */
    fun createViewModel(stateHandle: SavedStateHandle): OrderCallViewModel =
        createViewModel(stateHandle, callToClient.get(), currentOrderRepository.get(), getVoIpConnectionState.get(), analytics.get(), appEvent.get(), getTypeCallToClient.get())

    companion object {

        @JvmStatic
        fun create(
            callToClient: Provider<SuspendForwarder>,
            currentOrderRepository: Provider<OrderInfoStore>,
            getVoIpConnectionState: Provider<SettingsQuery>,
            analytics: Provider<CallClientTracker>,
            appEvent: Provider<PushEvents>,
            getTypeCallToClient: Provider<TripFlowSource>
        ): OrderViewModelFactory {
            return OrderViewModelFactory(
                callToClient,
                currentOrderRepository,
                getVoIpConnectionState,
                analytics,
                appEvent,
                getTypeCallToClient
            )
        }

        fun createViewModel(
            stateHandle: SavedStateHandle,
            callToClient: SuspendForwarder,
            currentOrderRepository: OrderInfoStore,
            getVoIpConnectionState: SettingsQuery,
            analytics: CallClientTracker,
            appEvent: PushEvents,
            getTypeCallToClient: TripFlowSource
        ): OrderCallViewModel {
            return OrderCallViewModel(
                stateHandle,
                callToClient,
                currentOrderRepository,
                getVoIpConnectionState,
                analytics,
                appEvent,
                getTypeCallToClient
            )
        }
    }
}
