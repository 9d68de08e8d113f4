/*
 * Builds OrderDetailViewModel2 instances from Dagger-style providers. A factory instance, made
 * through create, holds one Provider per dependency. Its createViewModel resolves them when called
 * and hands the results, with the SavedStateHandle, to the companion createViewModel, which only
 * forwards each argument by name to the view model constructor. Two dependencies stay deferred:
 * the map dependencies become a Lazy, and the sound controller Provider is passed on unresolved.
 */
package app.order.detail

import androidx.lifecycle.SavedStateHandle
import analytics.EventTracker
import app.analytics.OrderTracker
import app.data.wrapper.RepositoryHolder
import app.factory3.RequestedOrderAdder
import app.factory3.RequestedOrderRemover
import app.push.DriverProfileRepository
import app.push.IntercityOrderInteractor
import app.push.OrderCancelRepository
import app.lanlanor.PushEvents
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import com.priravik.driver.feature.order.detail.OrderDetailViewModel2
import dagger.Lazy
import dagger.internal.DoubleCheck
import javax.inject.Provider
import map.MapDependencies as Deps
import app.driver.location.SoundManager as SoundsController

/**
 * Stores providers rather than instances, so nothing is resolved until a view model is requested;
 * the constructor itself calls no get().
 */
class OrderDetailFactory(
    private val depsProvider: Provider<Deps>,
    private val analytics: Provider<OrderTracker>,
    private val analyticsApi: Provider<EventTracker>,
    private val ordersInteractor: Provider<IntercityOrderInteractor>,
    private val driverInteractor: Provider<DriverProfileRepository>,
    private val cancelOrderInteractor: Provider<OrderCancelRepository>,
    private val feedbackOrderInteractor: Provider<RepositoryHolder>,
    private val appEvent: Provider<PushEvents>,
    private val notificationManager: Provider<PushNotificationBuilder>,
    private val orderActionMapper: Provider<OrderActionMapper>,
    private val soundsControllerProvider: Provider<SoundsController>,
    private val priceDetailsRepository: Provider<PriceDetailsCache>,
    private val addToRequestedOrders: Provider<RequestedOrderAdder>,
    private val removeFromRequestedOrders: Provider<RequestedOrderRemover>
) {

    /**
     * Each call invokes get() on every provider anew, so whether two view models share an instance
     * depends on how those providers are scoped. DoubleCheck.lazy wraps the map dependencies in a
     * Lazy that resolves them at most once, on first use; because a new Lazy is made per call,
     * that caching is per view model, not shared across them. The qualified call resolves to the
     * companion overload because this instance method takes only a SavedStateHandle.
     */
    fun createViewModel(savedStateHandle: SavedStateHandle) = OrderDetailFactory.createViewModel(
        savedStateHandle = savedStateHandle,
        depsProvider = DoubleCheck.lazy(depsProvider),
        analytics = analytics.get(),
        analyticsApi = analyticsApi.get(),
        ordersInteractor = ordersInteractor.get(),
        driverInteractor = driverInteractor.get(),
        cancelOrderInteractor = cancelOrderInteractor.get(),
        feedbackOrderInteractor = feedbackOrderInteractor.get(),
        appEvent = appEvent.get(),
        notificationManager = notificationManager.get(),
        orderActionMapper = orderActionMapper.get(),
        soundsControllerProvider = soundsControllerProvider,
        priceDetailsRepository = priceDetailsRepository.get(),
        addToRequestedOrders = addToRequestedOrders.get(),
        removeFromRequestedOrders = removeFromRequestedOrders.get()
    )

    /**
     * Holds the static entry points: create builds the factory, and the overload of
     * createViewModel takes dependencies that are already resolved.
     */
    companion object {

        // JvmStatic exposes create as a static method to Java callers; it resolves nothing and
        // only keeps the given providers in a new factory.
        @JvmStatic
        fun create(
            depsProvider: Provider<Deps>,
            analytics: Provider<OrderTracker>,
            analyticsApi: Provider<EventTracker>,
            ordersInteractor: Provider<IntercityOrderInteractor>,
            driverInteractor: Provider<DriverProfileRepository>,
            cancelOrderInteractor: Provider<OrderCancelRepository>,
            feedbackOrderInteractor: Provider<RepositoryHolder>,
            appEvent: Provider<PushEvents>,
            notificationManager: Provider<PushNotificationBuilder>,
            orderActionMapper: Provider<OrderActionMapper>,
            soundsControllerProvider: Provider<SoundsController>,
            priceDetailsRepository: Provider<PriceDetailsCache>,
            addToRequestedOrders: Provider<RequestedOrderAdder>,
            removeFromRequestedOrders: Provider<RequestedOrderRemover>
        ) = OrderDetailFactory(
            depsProvider = depsProvider,
            analytics = analytics,
            analyticsApi = analyticsApi,
            ordersInteractor = ordersInteractor,
            driverInteractor = driverInteractor,
            cancelOrderInteractor = cancelOrderInteractor,
            feedbackOrderInteractor = feedbackOrderInteractor,
            appEvent = appEvent,
            notificationManager = notificationManager,
            orderActionMapper = orderActionMapper,
            soundsControllerProvider = soundsControllerProvider,
            priceDetailsRepository = priceDetailsRepository,
            addToRequestedOrders = addToRequestedOrders,
            removeFromRequestedOrders = removeFromRequestedOrders
        )

        // Takes resolved instances, so a view model can be built without any providers. The map
        // dependencies still arrive as a Lazy and sounds as a Provider, which lets the view model
        // defer obtaining them. Arguments are passed by name, so reordering parameters here cannot
        // swap two of the same type.
        fun createViewModel(
            savedStateHandle: SavedStateHandle,
            depsProvider: Lazy<Deps>,
            analytics: OrderTracker,
            analyticsApi: EventTracker,
            ordersInteractor: IntercityOrderInteractor,
            driverInteractor: DriverProfileRepository,
            cancelOrderInteractor: OrderCancelRepository,
            feedbackOrderInteractor: RepositoryHolder,
            appEvent: PushEvents,
            notificationManager: PushNotificationBuilder,
            orderActionMapper: OrderActionMapper,
            soundsControllerProvider: Provider<SoundsController>,
            priceDetailsRepository: PriceDetailsCache,
            addToRequestedOrders: RequestedOrderAdder,
            removeFromRequestedOrders: RequestedOrderRemover
        ) = OrderDetailViewModel2(
            savedStateHandle = savedStateHandle,
            depsProvider = depsProvider,
            analytics = analytics,
            analyticsApi = analyticsApi,
            ordersInteractor = ordersInteractor,
            driverInteractor = driverInteractor,
            cancelOrderInteractor = cancelOrderInteractor,
            feedbackOrderInteractor = feedbackOrderInteractor,
            appEvent = appEvent,
            notificationManager = notificationManager,
            orderActionMapper = orderActionMapper,
            soundsControllerProvider = soundsControllerProvider,
            priceDetailsRepository = priceDetailsRepository,
            addToRequestedOrders = addToRequestedOrders,
            removeFromRequestedOrders = removeFromRequestedOrders
        )
    }
}
