/*
 * Builds RecommendationOrdersViewModel instances whose SavedStateHandle is known only when the
 * ViewModel is created, while its sixteen other dependencies come from injected providers. The
 * class holds those providers, and createViewModel(stateHandle) resolves every one of them. It
 * forwards the results, with the handle, to the static createViewModel, which only calls the
 * constructor. The static create builds the factory itself from the providers, and the static
 * createViewModel lets callers build the ViewModel from ready instances without any providers.
 * Unlike the other factories here, this class does not implement Factory, whose get() takes no
 * arguments and so could not receive the handle.
 */
package di.recommendation_orders

import air.DriverStatusRepository
import air.OrderInfoStore
import app.driver.orders.ObserveRequestedOrdersWithMemory
import app.factory3.RequestedOrderAdder
import app.factory3.RequestedOrderRemover
import app.lanlanor.PushEvents
import app.push.IntercityOrderInteractor
import androidx.lifecycle.SavedStateHandle
import com.priravik.screen.recommendation_orders.AutoStateReducer
import com.priravik.screen.recommendation_orders.OrderRecommendationAnalytics
import com.priravik.screen.recommendation_orders.OrderSelectReducer
import com.priravik.screen.recommendation_orders.OrderStateClearReducer
import com.priravik.screen.recommendation_orders.OrdersStateFactory
import com.priravik.screen.recommendation_orders.OrdersStateMerger
import com.priravik.screen.recommendation_orders.RecommendationOrdersViewModel
import javax.inject.Provider
import di.recommendation_orders.OnboardingShownChecker as ChatListFragmentInjector
import di.recommendation_orders.OnboardingShownSaver as Destination
import di.recommendation_orders.PriceDetailsTracker as PelteDor

/**
 * Each field is a Provider rather than an instance, so resolution is deferred to createViewModel
 * and repeated on every call; whether a call returns a shared or fresh object depends on how each
 * provider is bound, not on this class. When changing wiring, match arguments by type: for example
 * toEmptyListStateMapper carries an AutoStateReducer and toInitialListStateMapper an
 * OrderSelectReducer.
 */
class RecommendationOrdersViewModelFactory(
  private val currentOrderRepository : Provider<OrderInfoStore>,
  private val driverStatusRepository : Provider<DriverStatusRepository>,
  private val isShownOnboarding : Provider<ChatListFragmentInjector>,
  private val markShownOnboarding : Provider<Destination>,
  private val observeOrdersRecommendation : Provider<ObserveRequestedOrdersWithMemory>,
  private val priceDetailsClickHandler : Provider<PelteDor>,
  private val ordersInteractor : Provider<IntercityOrderInteractor>,
  private val addToRequestedOrders : Provider<RequestedOrderAdder>,
  private val removeFromRequestedOrders : Provider<RequestedOrderRemover>,
  private val toEmptyListStateMapper : Provider<AutoStateReducer>,
  private val toOneInvalidOrderStateMapper : Provider<OrderStateClearReducer>,
  private val toInitialListStateMapper : Provider<OrderSelectReducer>,
  private val fromEmptyListStateMapper : Provider<OrdersStateFactory>,
  private val mergeListsMapper : Provider<OrdersStateMerger>,
  private val appEvent : Provider<PushEvents>,
  private val analytics : Provider<OrderRecommendationAnalytics>,
) {
  /**
   * Arguments are evaluated in the order written, so the providers are queried from
   * currentOrderRepository through analytics; if any get() throws, the remaining providers are not
   * queried and no ViewModel is created. The stateHandle is passed through unchanged, so each
   * ViewModel gets the handle its caller supplied, and calling this twice resolves all sixteen
   * providers twice.
   */
  fun createViewModel(stateHandle: SavedStateHandle): RecommendationOrdersViewModel = Companion.createViewModel(
      stateHandle = stateHandle, currentOrderRepository = currentOrderRepository.get(),
      driverStatusRepository = driverStatusRepository.get(), isShownOnboarding = isShownOnboarding.get(),
      markShownOnboarding = markShownOnboarding.get(), observeOrdersRecommendation =
      observeOrdersRecommendation.get(), priceDetailsClickHandler = priceDetailsClickHandler.get(),
      ordersInteractor = ordersInteractor.get(), addToRequestedOrders = addToRequestedOrders.get(),
      removeFromRequestedOrders = removeFromRequestedOrders.get(), toEmptyListStateMapper =
      toEmptyListStateMapper.get(), toOneInvalidOrderStateMapper = toOneInvalidOrderStateMapper.get(),
      toInitialListStateMapper = toInitialListStateMapper.get(), fromEmptyListStateMapper =
      fromEmptyListStateMapper.get(), mergeListsMapper = mergeListsMapper.get(), appEvent =
      appEvent.get(), analytics = analytics.get())

  companion object {
    // @JvmStatic makes create callable from Java as a static method of the class; the companion's
    // createViewModel has no such annotation, so from Java it is reached through Companion.
    @JvmStatic
    fun create(
      currentOrderRepository: Provider<OrderInfoStore>,
      driverStatusRepository: Provider<DriverStatusRepository>,
      isShownOnboarding: Provider<ChatListFragmentInjector>,
      markShownOnboarding: Provider<Destination>,
      observeOrdersRecommendation: Provider<ObserveRequestedOrdersWithMemory>,
      priceDetailsClickHandler: Provider<PelteDor>,
      ordersInteractor: Provider<IntercityOrderInteractor>,
      addToRequestedOrders: Provider<RequestedOrderAdder>,
      removeFromRequestedOrders: Provider<RequestedOrderRemover>,
      toEmptyListStateMapper: Provider<AutoStateReducer>,
      toOneInvalidOrderStateMapper: Provider<OrderStateClearReducer>,
      toInitialListStateMapper: Provider<OrderSelectReducer>,
      fromEmptyListStateMapper: Provider<OrdersStateFactory>,
      mergeListsMapper: Provider<OrdersStateMerger>,
      appEvent: Provider<PushEvents>,
      analytics: Provider<OrderRecommendationAnalytics>,
    ): RecommendationOrdersViewModelFactory =
        RecommendationOrdersViewModelFactory(currentOrderRepository = currentOrderRepository,
        driverStatusRepository = driverStatusRepository, isShownOnboarding = isShownOnboarding,
        markShownOnboarding = markShownOnboarding, observeOrdersRecommendation =
        observeOrdersRecommendation, priceDetailsClickHandler = priceDetailsClickHandler,
        ordersInteractor = ordersInteractor, addToRequestedOrders = addToRequestedOrders,
        removeFromRequestedOrders = removeFromRequestedOrders, toEmptyListStateMapper =
        toEmptyListStateMapper, toOneInvalidOrderStateMapper = toOneInvalidOrderStateMapper,
        toInitialListStateMapper = toInitialListStateMapper, fromEmptyListStateMapper =
        fromEmptyListStateMapper, mergeListsMapper = mergeListsMapper, appEvent = appEvent,
        analytics = analytics)

    // Takes every dependency already resolved, so tests or manual wiring can build the ViewModel
    // with chosen instances and no providers. It performs no checks and only maps each parameter
    // to the constructor argument of the same name, so adding a ViewModel dependency means adding
    // it here, to the instance createViewModel, to create, and to the constructor fields.
    fun createViewModel(
      stateHandle: SavedStateHandle,
      currentOrderRepository: OrderInfoStore,
      driverStatusRepository: DriverStatusRepository,
      isShownOnboarding: ChatListFragmentInjector,
      markShownOnboarding: Destination,
      observeOrdersRecommendation: ObserveRequestedOrdersWithMemory,
      priceDetailsClickHandler: PelteDor,
      ordersInteractor: IntercityOrderInteractor,
      addToRequestedOrders: RequestedOrderAdder,
      removeFromRequestedOrders: RequestedOrderRemover,
      toEmptyListStateMapper: AutoStateReducer,
      toOneInvalidOrderStateMapper: OrderStateClearReducer,
      toInitialListStateMapper: OrderSelectReducer,
      fromEmptyListStateMapper: OrdersStateFactory,
      mergeListsMapper: OrdersStateMerger,
      appEvent: PushEvents,
      analytics: OrderRecommendationAnalytics,
    ): RecommendationOrdersViewModel = RecommendationOrdersViewModel(stateHandle = stateHandle,
        currentOrderRepository = currentOrderRepository, driverStatusRepository =
        driverStatusRepository, isShownOnboarding = isShownOnboarding, markShownOnboarding =
        markShownOnboarding, observeOrdersRecommendation = observeOrdersRecommendation,
        priceDetailsClickHandler = priceDetailsClickHandler, ordersInteractor = ordersInteractor,
        addToRequestedOrders = addToRequestedOrders, removeFromRequestedOrders =
        removeFromRequestedOrders, toEmptyListStateMapper = toEmptyListStateMapper,
        toOneInvalidOrderStateMapper = toOneInvalidOrderStateMapper, toInitialListStateMapper =
        toInitialListStateMapper, fromEmptyListStateMapper = fromEmptyListStateMapper,
        mergeListsMapper = mergeListsMapper, appEvent = appEvent, analytics = analytics)
  }
}
