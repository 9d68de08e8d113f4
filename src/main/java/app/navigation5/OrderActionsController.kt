/*
 * Injects CurrentOrderOldFragment from a DatePickerViewModel handed to the Builder. Callers call
 * builder(), then datePickerViewModel(), then build(), and call inject() once per fragment.
 * inject() reads four values from the parent right away. The five view-model slots get Provider
 * lambdas instead, which call the parent only when the fragment calls get().
 */
package app.navigation5

import androidx.fragment.app.Fragment
import app.calls.CurrentOrderOldInjectors
import app.di11.FragmentInjector
import com.priravik.driver.feature.order.CurrentOrderOldFragment
import javax.inject.Provider

/**
 * The old current order screen's component: sets the fragment's features, events and view-model
 * providers from the parent's [DatePickerViewModel]; each provider (Provider) asks the parent for a new view
 * model on every get().
 */
class OrderActionsController private constructor(private val datePickerViewModel: DatePickerViewModel) : FragmentInjector {

    override fun inject(fragment: Fragment) {
        // Any other fragment type throws ClassCastException before anything is set.
        val order = fragment as CurrentOrderOldFragment
        val dependencies = datePickerViewModel
        // These four values are fetched once per inject() call and stored on the fragment as they
        // are.
        CurrentOrderOldInjectors.injectAppEvent(order, dependencies.pushEvents())
        CurrentOrderOldInjectors.injectArrivalNotificationViewModelFactory(order, dependencies.arrivalNotificationViewModelFactory())
        CurrentOrderOldInjectors.injectAutoAssignFiltersFeature(order, dependencies.autoAssignFiltersFeature())
        CurrentOrderOldInjectors.injectOrdersRecommendationFeature(order, dependencies.ordersRecommendationFeature())
        // Slot names and parent method names differ. The current-order slot is filled from
        // orderPriceViewModel(), and the tab-toolbar slot below is filled from headerViewModel().
        CurrentOrderOldInjectors.injectCurrentOrderViewModelProvider(order, Provider { dependencies.orderPriceViewModel() })
        CurrentOrderOldInjectors.injectAutoAssignTimerViewModelProvider(order, Provider { dependencies.autoAssignViewModel() })
        CurrentOrderOldInjectors.injectAutoIconViewModelProvider(order, Provider { dependencies.autoIconViewModel() })
        CurrentOrderOldInjectors.injectTabToolbarViewModelProvider(order, Provider { dependencies.headerViewModel() })
        CurrentOrderOldInjectors.injectOrdersRecommendationViewModelProvider(
            order,
            Provider { dependencies.ordersRecommendationViewModel() }
        )
    }

    class Builder internal constructor() {
        private var datePickerViewModel: DatePickerViewModel? = null

        fun datePickerViewModel(dependencies: DatePickerViewModel?) = apply { datePickerViewModel = dependencies }

        /**
         * If datePickerViewModel() was never called or was given null, the !! throws
         * NullPointerException here.
         */
        fun build() = OrderActionsController(datePickerViewModel!!)
    }

    /**
     * The Builder constructor is internal, so code outside the module gets a Builder only through
     * builder().
     */
    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
