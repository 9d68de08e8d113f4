/*
 * Does the same job for CurrentOrderOldFragment: each static method copies one dependency into the
 * matching property of the fragment passed in and returns nothing. Several view-model providers
 * are typed Provider<*>, so get() on them yields only Any? and the fragment has to cast the
 * result. The arrival notification dependency comes as a factory rather than a provider.
 */
package app.calls

import di.recommendation_orders.OrdersRecommendationFeature
import javax.inject.Provider
import com.priravik.driver.feature.main.ArrivalNotificationViewModel
import com.priravik.driver.feature.order.CurrentOrderOldFragment
import app.lanlanor.PushEvents
import app.flags.HeaderViewModel
import autoassign.AutoAssignFiltersFeature

/** Sets the injected dependencies on a [CurrentOrderOldFragment]. */
abstract class CurrentOrderOldInjectors {
    companion object {
        @JvmStatic
        fun injectAppEvent(instance: CurrentOrderOldFragment, appEvent: PushEvents) {
            instance.appEvent = appEvent
        }

        @JvmStatic
        fun injectArrivalNotificationViewModelFactory(instance: CurrentOrderOldFragment, arrivalNotificationViewModelFactory: ArrivalNotificationViewModel.Factory) {
            // A factory is kept here instead of a provider, so how the arrival view model gets
            // made depends on how the fragment uses this factory.
            instance.arrivalNotificationViewModelFactory = arrivalNotificationViewModelFactory
        }

        @JvmStatic
        fun injectAutoAssignFiltersFeature(instance: CurrentOrderOldFragment, autoAssignFiltersFeature: AutoAssignFiltersFeature) {
            instance.autoAssignFiltersFeature = autoAssignFiltersFeature
        }

        @JvmStatic
        fun injectAutoAssignTimerViewModelProvider(instance: CurrentOrderOldFragment, autoAssignTimerViewModelProvider: Provider<*>) {
            // With the star projection any Provider is accepted, so a provider of the wrong
            // view-model type is not caught here and would only show up when the fragment casts
            // the result of get().
            instance.autoAssignTimerViewModelProvider = autoAssignTimerViewModelProvider
        }

        @JvmStatic
        fun injectAutoIconViewModelProvider(instance: CurrentOrderOldFragment, autoIconViewModelProvider: Provider<*>) {
            instance.autoIconViewModelProvider = autoIconViewModelProvider
        }

        @JvmStatic
        fun injectCurrentOrderViewModelProvider(instance: CurrentOrderOldFragment, currentOrderViewModelProvider: Provider<*>) {
            instance.currentOrderViewModelProvider = currentOrderViewModelProvider
        }

        @JvmStatic
        fun injectOrdersRecommendationFeature(instance: CurrentOrderOldFragment, ordersRecommendationFeature: OrdersRecommendationFeature) {
            instance.ordersRecommendationFeature = ordersRecommendationFeature
        }

        @JvmStatic
        fun injectOrdersRecommendationViewModelProvider(instance: CurrentOrderOldFragment, ordersRecommendationViewModelProvider: Provider<*>) {
            instance.ordersRecommendationViewModelProvider = ordersRecommendationViewModelProvider
        }

        @JvmStatic
        fun injectTabToolbarViewModelProvider(instance: CurrentOrderOldFragment, tabToolbarViewModelProvider: Provider<HeaderViewModel>) {
            // Unlike the other view-model providers in this file, this one keeps its type
            // argument, so get() yields a HeaderViewModel with no cast.
            instance.tabToolbarViewModelProvider = tabToolbarViewModelProvider
        }
    }
}
