/*
 * Dagger factory for ArrivalTimeViewModel. create wraps five providers, and each get() resolves
 * all five and passes them to newInstance, which calls the view model's constructor. Because get()
 * calls every provider each time, two get() calls yield two distinct view models. Those view
 * models share dependencies only if the providers themselves return shared instances.
 */
package app.arrivaltime.di

import air.OrderInfoStore
import app.lanlanor.PushEvents
import app.toolbar.OrganizationLabelFlow
import usecase.SetArrivalTime
import com.quararo.arrival_time.ArrivalTimeViewModel
import dagger.internal.Factory
import javax.inject.Provider
import timewindow.TimeWindowRepository

class ArrivalTimeViewModelProvider(

	private val currentOrderRepository: Provider<OrderInfoStore>,
	private val appEvent: Provider<PushEvents>,
	private val setArrivalTime: Provider<SetArrivalTime>,
	private val getDefaultArrivalTime: Provider<TimeWindowRepository>,
	private val driverStatusFormatter: Provider<OrganizationLabelFlow>,
) : Factory<ArrivalTimeViewModel> {

	/**
	 * Providers are resolved in constructor-argument order, so one that throws stops construction
	 * before the view model exists.
	 */
	override fun get(): ArrivalTimeViewModel {
		return newInstance(
			currentOrderRepository.get(),
			appEvent.get(),
			setArrivalTime.get(),
			getDefaultArrivalTime.get(),
			driverStatusFormatter.get(),
		)
	}

    companion object {

        @JvmStatic
        fun create(
            currentOrderRepository: Provider<OrderInfoStore>,
            appEvent: Provider<PushEvents>,
            setArrivalTime: Provider<SetArrivalTime>,
            getDefaultArrivalTime: Provider<TimeWindowRepository>,
            driverStatusFormatter: Provider<OrganizationLabelFlow>,
        ): ArrivalTimeViewModelProvider {
            return ArrivalTimeViewModelProvider(
                currentOrderRepository,
                appEvent,
                setArrivalTime,
                getDefaultArrivalTime,
                driverStatusFormatter,
            )
        }

        /**
         * Lets callers that already hold the dependencies build the view model without providers.
         * Arguments are passed by position, so their order must match the constructor's.
         */
        fun newInstance(
            currentOrderRepository: OrderInfoStore,
            appEvent: PushEvents,
            setArrivalTime: SetArrivalTime,
            getDefaultArrivalTime: TimeWindowRepository,
            driverStatusFormatter: OrganizationLabelFlow,
        ): ArrivalTimeViewModel {
            return ArrivalTimeViewModel(
                currentOrderRepository,
                appEvent,
                setArrivalTime,
                getDefaultArrivalTime,
                driverStatusFormatter,
            )
        }
    }
}
