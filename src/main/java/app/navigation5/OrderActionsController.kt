package app.navigation5

import androidx.fragment.app.Fragment
import app.calls.CurrentOrderOldInjectors
import app.di11.FragmentInjector
import com.priravik.driver.feature.order.CurrentOrderOldFragment
import Ti.a_2

/**
 * The old current order screen's component: sets the fragment's features, events and view-model
 * providers from the parent's [DatePickerViewModel]; each provider (a_2) asks the parent for a new view
 * model on every get().
 */
class OrderActionsController private constructor(private val datePickerViewModel: DatePickerViewModel) : FragmentInjector {

    override fun inject(fragment: Fragment) {
        val order = fragment as CurrentOrderOldFragment
        val dependencies = datePickerViewModel
        CurrentOrderOldInjectors.injectAppEvent(order, dependencies.pushEvents())
        CurrentOrderOldInjectors.injectArrivalNotificationViewModelFactory(order, dependencies.arrivalNotificationViewModelFactory())
        CurrentOrderOldInjectors.injectAutoAssignFiltersFeature(order, dependencies.autoAssignFiltersFeature())
        CurrentOrderOldInjectors.injectOrdersRecommendationFeature(order, dependencies.ordersRecommendationFeature())
        CurrentOrderOldInjectors.injectCurrentOrderViewModelProvider(order, a_2 { dependencies.orderPriceViewModel() })
        CurrentOrderOldInjectors.injectAutoAssignTimerViewModelProvider(order, a_2 { dependencies.autoAssignViewModel() })
        CurrentOrderOldInjectors.injectAutoIconViewModelProvider(order, a_2 { dependencies.autoIconViewModel() })
        CurrentOrderOldInjectors.injectTabToolbarViewModelProvider(order, a_2 { dependencies.headerViewModel() })
        CurrentOrderOldInjectors.injectOrdersRecommendationViewModelProvider(
            order,
            a_2 { dependencies.ordersRecommendationViewModel() }
        )
    }

    class Builder internal constructor() {
        private var datePickerViewModel: DatePickerViewModel? = null

        fun datePickerViewModel(dependencies: DatePickerViewModel?) = apply { datePickerViewModel = dependencies }

        fun build() = OrderActionsController(datePickerViewModel!!)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
