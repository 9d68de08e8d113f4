package app.calls

import air.OrderInfoStore
import androidx.lifecycle.SavedStateHandle
import app.analytics.CallClientTracker
import app.provider2.SettingsQuery
import app.provider2.SuspendForwarder
import app.provider2.TripFlowSource
import app.lanlanor.PushEvents
import com.priravik.driver.feature.order.OrderCallViewModel

/**
 * Each dependency is held behind a wrapper, and get() is called only when a view model is created,
 * not when the factory is built.
 */
class OrderViewModelFactory(
    private val callToClient: Ti.a_2<SuspendForwarder>,
    private val currentOrderRepository: Ti.a_2<OrderInfoStore>,
    private val getVoIpConnectionState: Ti.a_2<SettingsQuery>,
    private val analytics: Ti.a_2<CallClientTracker>,
    private val appEvent: Ti.a_2<PushEvents>,
    private val getTypeCallToClient: Ti.a_2<TripFlowSource>
) {

    /**
     * Resolves all six wrappers on every call and builds the view model through the companion
     * overload.
     */
    fun createViewModel(stateHandle: SavedStateHandle): OrderCallViewModel =
        createViewModel(stateHandle, callToClient.get(), currentOrderRepository.get(), getVoIpConnectionState.get(), analytics.get(), appEvent.get(), getTypeCallToClient.get())

    companion object {

        // JvmStatic exposes create as a static method for Java callers.
        @JvmStatic
        fun create(
            callToClient: Ti.a_2<SuspendForwarder>,
            currentOrderRepository: Ti.a_2<OrderInfoStore>,
            getVoIpConnectionState: Ti.a_2<SettingsQuery>,
            analytics: Ti.a_2<CallClientTracker>,
            appEvent: Ti.a_2<PushEvents>,
            getTypeCallToClient: Ti.a_2<TripFlowSource>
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

        // Passes its arguments positionally to the OrderCallViewModel constructor, in the same
        // order as this method's parameters.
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
