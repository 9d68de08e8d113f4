/*
 * Builds DatePickerViewModel instances for the route editor from five injected providers plus an
 * isEditing flag chosen for each call. The instance method resolves every provider on each call
 * and hands the results to the static createViewModel. That method passes them, unchanged and in
 * the same order, to the view model constructor. The static create builds the factory itself from
 * the providers.
 */
package app.editroute

import app.push.IntercityOrderInteractor
import app.lanlanor.PushEvents
import com.quararo.edit_route.DatePickerViewModel
import javax.inject.Provider
import air.OrderInfoStore
import app.dialogs.reversed.IsReversedButtonsEnabledUseCase

class RouteViewModelFactory(
    private val ordersInteractor: Provider<IntercityOrderInteractor>,
    private val currentOrderRepository: Provider<OrderInfoStore>,
    private val analytics: Provider<RouteAnalytics>,
    private val forceUpdateController: Provider<PushEvents>,
    private val isReversedButtonsDialog: Provider<IsReversedButtonsEnabledUseCase>
) {
    /**
     * isEditing is the only value chosen by the caller; each of the other five arguments is taken
     * fresh from its provider.
     */
    fun createViewModel(isEditing: Boolean): DatePickerViewModel {
        return RouteViewModelFactory.createViewModel(
            isEditing,
            ordersInteractor.get(),
            currentOrderRepository.get(),
            analytics.get(),
            forceUpdateController.get(),
            isReversedButtonsDialog.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            ordersInteractor: Provider<IntercityOrderInteractor>,
            currentOrderRepository: Provider<OrderInfoStore>,
            analytics: Provider<RouteAnalytics>,
            forceUpdateController: Provider<PushEvents>,
            isReversedButtonsDialog: Provider<IsReversedButtonsEnabledUseCase>
        ): RouteViewModelFactory = RouteViewModelFactory(
            ordersInteractor, currentOrderRepository, analytics, forceUpdateController, isReversedButtonsDialog
        )

        /**
         * Every argument is passed by position, so this order must match the DatePickerViewModel
         * constructor.
         */
        fun createViewModel(
            isEditing: Boolean,
            ordersInteractor: IntercityOrderInteractor,
            currentOrderRepository: OrderInfoStore,
            analytics: RouteAnalytics,
            forceUpdateController: PushEvents,
            isReversedButtonsDialog: IsReversedButtonsEnabledUseCase
        ): DatePickerViewModel = DatePickerViewModel(
            isEditing,
            ordersInteractor,
            currentOrderRepository,
            analytics,
            forceUpdateController,
            isReversedButtonsDialog
        )
    }
}
