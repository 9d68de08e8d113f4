/*
 * Drives the driver's map tab: order markers and a route on the map, a swipeable row of order
 * cards in a bottom sheet, and either a status panel or an arrival-notification panel above them.
 * Order lists flow from the map view model through renderState into the marker overlays and the
 * card adapter, while the current order and driver status are combined in observeCurrentOrder to
 * choose which route to draw. The fields lastOrderId, isRouteToClientShown and isRouteByOrderShown
 * make the camera fit each route at most once per order and are kept across recreation through the
 * saved bundle. In onViewCreated, setupMap runs before setupOrderCards and observeCurrentOrder,
 * because the overlays it assigns are read by the later renders. onStart and onStop start and stop
 * the view model's observing.
 */
package com.priravik.driver.feature.main

import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.EventTracker as AnalyticsApi
import analytics.AnalyticsStore
import app.autoassign.AutoAssignViewModel as AutoAssignTimerViewModel
import app.autoassign.FilterScreenBinder.bind as setupAutoAssignTimer
import autoassign.AutoAssignFiltersFeature
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.extensions.setHiddenState as hideSheet
import app.ui.extensions.setCollapsedState as showSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.databinding.FragmentNavigatorBinding
import com.priravik.databinding.ItemOrderCardBinding
import com.priravik.databinding.LayoutArrivalNotificationBinding
import databinding.StatusPanelBinding as LayoutStatusPanelBinding
import com.priravik.driver.feature.networkstate.ErrorsWidget
import com.priravik.driver.feature.order.detail.OrderDetailActivity
import com.priravik.driver.feature.order.statuspanel.state.StatusPanelSideEffect
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.driver.ui.controls.ControlsComponent
import com.priravik.driver.ui.listener.NavigateListener
import app.ui.helpers.setSafeClickListener
import app.driver.OrderRouteOverlay as OrderRoute
import app.driver.PointMarkerOverlay as PointMarker
import com.priravik.remote.dto.OrderShortInformation
import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.order.Address
import app.complete_order.CompleteOrderFeature
import app.order.close.CloseOrderController as CompleteOrderActionDialog
import app.order.close.CloseOrderViewModel as CompleteOrderActionViewModel
import driver.R
import app.editroute.EditRouteFeature
import app.model.Position as DriverLocation
import icons.R as IconsR
import insets.doOnApplyWindowInsets
import javax.inject.Provider
import kotlin.math.abs
import kotlin.properties.Delegates
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ui.insets.applyInsets
import app.res.values.launchWhenStarted
import app.logging.Logger as ErrorLogger
import mapext.fitRoute
import mapext.showRoute
import map.MapRoutes.runOnMap as withMap
import map.BaseMapFragment
import map.MapViewModel.MapPosition
import org.maplibre.android.camera.CameraPosition
import mapscreen.moveLayersToTop
import app.ui.helpers.getErrorMessage as errorMessage
import app.ui.helpers.showSnackbar as showMessage
import navigation2.NavigatorLauncher as NavigationLauncher
import app.push.NavigatorLookup as NavigatorsInteractor
import app.system_notifications.SystemNotificationsFeature
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.style.layers.TransitionOptions
import air.DriverStatusRepository as CurrentDriverStatusRepository
import air.OrderInfoStore as CurrentOrderRepository
import nav.route.offset.RouteOffsetStore.reset as resetRouteTracking
import screen.NavigatorAnalytics
import screen.doOnScreenShown
import app.navigation12.ScreenNavigator.navigate as openScreen
import statuspanel.StatusPanelViewModel as OldStatusPanelViewModel
import statuspanel.OrderStatusPanelViewModel
import statuspanel.bindStatusPanel
import strings.R as StringsR
import app.systemnotification.SystemNotificationViewModel as SystemNotificationWidgetViewModel
import app.flags.HeaderBinder as TabToolbarController
import app.flags.HeaderViewModel as TabToolbarViewModel
import app.toolbar.AutoAssignViewModel as AutoIconViewModel
import app.toolbar.NotificationIconViewModel as SystemNotificationIconViewModel
import app.toolbar.FilterToolbarBinder.bindFragmentToolbar as setupAutoIcon
import app.toolbar.NotificationIconToolbarBinder.bindToFragment as setupSystemNotificationIcon
import uikit.ItemDelegate
import uikit.SimpleListAdapter
import app.ui.widgets.dpToPx
import app.ui.widgets.scrollChangesFlow
import kotlinx.coroutines.flow.filterNotNull
import com.priravik.driver.feature.main.OrderMarkersController2 as OrderMarkers
import com.priravik.driver.feature.main.OrderMarkersController as HiddenOrderMarkers
import com.priravik.driver.feature.main.OrdersMapViewModel as NavigatorViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.SnapHelper
import app.systemnotification.SystemNotificationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import map.MapViewModel
import org.maplibre.android.maps.Style

/**
 * A BaseMapFragment on the navigator layout; the base supplies mapBinding and driverMarker, and
 * this class adds the order overlays, cards and panels.
 */
class NavigatorFragment : BaseMapFragment(R.layout.fragment_navigator) {

    /**
     * These fields are assigned from outside before the fragment uses them. Each Provider is
     * called only when its view model is first created in this fragment's store.
     */
    lateinit var analytics: NavigatorAnalytics
    lateinit var analyticsStore: AnalyticsStore
    lateinit var tabToolbarViewModelProvider: Provider<TabToolbarViewModel>
    lateinit var systemNotificationIconViewModelProvider: Provider<SystemNotificationIconViewModel>
    lateinit var systemNotificationsFeature: SystemNotificationsFeature
    lateinit var autoIconViewModelProvider: Provider<AutoIconViewModel>
    lateinit var autoAssignFiltersFeature: AutoAssignFiltersFeature
    lateinit var viewModelProvider: Provider<NavigatorViewModel>
    lateinit var systemNotificationWidgetViewModelProvider: Provider<SystemNotificationWidgetViewModel>
    lateinit var autoAssignTimerViewModelProvider: Provider<AutoAssignTimerViewModel>
    lateinit var currentOrderRepository: CurrentOrderRepository
    lateinit var currentDriverStatusRepository: CurrentDriverStatusRepository
    lateinit var oldStatusPanelViewModelProvider: Provider<OldStatusPanelViewModel>
    lateinit var orderStatusPanelViewModelProvider: Provider<OrderStatusPanelViewModel>
    lateinit var analyticsApi: AnalyticsApi
    lateinit var completeOrderFeature: CompleteOrderFeature
    lateinit var editRouteFeature: EditRouteFeature
    lateinit var completeOrderActionViewModelProvider: Provider<CompleteOrderActionViewModel>
    lateinit var arrivalNotificationViewModelFactory: ArrivalNotificationViewModel.Factory
    lateinit var navigatorsInteractor: NavigatorsInteractor

    /**
     * Set to true the first time the camera is fitted to a route that starts with the route to the
     * client. Cleared when the order id changes, and saved in the instance state.
     */
    private var isRouteToClientShown: Boolean = false

    /**
     * Set to true the first time the camera is fitted to a route that contains the order's own
     * route. Cleared on a new order id and saved like the flag above.
     */
    private var isRouteByOrderShown: Boolean = false

    /**
     * Compared with each incoming order id to detect a new order. It is saved as 0 when null, so
     * after recreation a null id counts as a change and clears both route flags.
     */
    private var lastOrderId: Long? = null

    /**
     * Non-null only while the arrival-notification stub is inflated and the view exists. It is set
     * by the stub's inflate listener and cleared in onDestroyView.
     */
    private var arrivalNotificationBinding: LayoutArrivalNotificationBinding? = null
    /**
     * Set when the status-panel stub inflates and cleared in onDestroyView. bindStatusPanel reads
     * it through a lambda, so it sees the current value rather than a copy.
     */
    private var statusPanelBinding: LayoutStatusPanelBinding? = null
    /**
     * Assigned in setupOrderCards. resetOrderCards uses it, so reset events must not be handled
     * before that setup runs.
     */
    private lateinit var orderCardsBehavior: BottomSheetBehavior<RecyclerView>
    /**
     * The pending delayed re-show of the order cards. It is cancelled on a new reset and in
     * onStop, so only the latest reset can show the sheet.
     */
    private var resetJob: Job? = null

    /**
     * Binds from requireView, so it may only be read between onViewCreated and onDestroyView.
     */
    private val binding by viewBinding { FragmentNavigatorBinding.bind(requireView()) }

    /**
     * Created once per fragment instance on first use in onViewCreated, and reused across view
     * recreations.
     */
    private val tabToolbar by lazy { TabToolbarController(this, tabToolbarViewModelProvider) }

    /**
     * Each of these view models is scoped to this fragment. Its factory simply returns the
     * injected provider's instance.
     */
    private val systemNotificationIconViewModel: SystemNotificationIconViewModel by viewModels {
        viewModelFactory { initializer { systemNotificationIconViewModelProvider.get() } }
    }

    private val autoIconViewModel: AutoIconViewModel by viewModels {
        viewModelFactory { initializer { autoIconViewModelProvider.get() } }
    }

    /**
     * Overrides the base map fragment's view model, so the base and this class share one instance;
     * viewModel below is only a shorter alias.
     */
    override val mapViewModel: NavigatorViewModel by viewModels {
        viewModelFactory { initializer { viewModelProvider.get() } }
    }

    private val viewModel: NavigatorViewModel get() = mapViewModel

    private val systemNotificationWidgetViewModel: SystemNotificationWidgetViewModel by viewModels {
        viewModelFactory { initializer { systemNotificationWidgetViewModelProvider.get() } }
    }

    private val autoAssignTimerViewModel: AutoAssignTimerViewModel by viewModels {
        viewModelFactory { initializer { autoAssignTimerViewModelProvider.get() } }
    }

    private val oldStatusPanelViewModel: OldStatusPanelViewModel by viewModels {
        viewModelFactory { initializer { oldStatusPanelViewModelProvider.get() } }
    }

    private val orderStatusPanelViewModel: OrderStatusPanelViewModel by viewModels {
        viewModelFactory { initializer { orderStatusPanelViewModelProvider.get() } }
    }

    /**
     * Built with the localized arrival message. getString needs an attached fragment, which holds
     * when this is first read in onViewCreated.
     */
    private val arrivalNotificationViewModel: ArrivalNotificationViewModel by viewModels {
        viewModelFactory {
            initializer {
                arrivalNotificationViewModelFactory.create(getString(StringsR.string.arrival_notification_message))
            }
        }
    }

    /**
     * Delegates.notNull throws if these overlays are read before setupMap assigns them. They are
     * reassigned on each new view.
     */
    private var orderMarkers: OrderMarkers by Delegates.notNull()
    private var hiddenOrderMarkers: HiddenOrderMarkers by Delegates.notNull()
    internal var orderRoute: OrderRoute by Delegates.notNull()
    internal var clientMarker: PointMarker by Delegates.notNull()

    /**
     * Built lazily so navigatorsInteractor is injected before first use; it opens an external
     * navigator to a tapped route point.
     */
    private val mapRouteController by lazy { NavigationLauncher(navigatorsInteractor) }

    /**
     * The card adapter lives as long as the fragment, not the view. A card's click reads its
     * OrderShortInformation from the view tag. If the tag is missing, analytics gets null and the
     * detail screen opens with id 0.
     */
    private val orderCardsAdapter = SimpleListAdapter().apply {
        addDelegate(ItemDelegate(R.layout.item_order_card, ItemOrderCardBinding::bind))
        setOnItemClick { view ->
            val information = view.tag as? OrderShortInformation
            analytics.trackOrderCardClick(information?.id?.toString())
            requireContext().startActivity(
                OrderDetailActivity.createIntent(requireContext(), "MAP", information?.id ?: 0L)
            )
        }
        // A tap on the empty-list placeholder routes the explanation text through the view model's
        // message stream, which setupOrderCards shows as a snackbar.
        setOnEmptyClick {
            val string = getString(StringsR.string.order_list_empty_description)
            viewModel.showMessage(string)
        }
    }

    // Each event hides the order cards and shows them again shortly after.
    private val orderCardsResetEvents = MutableSharedFlow<Unit>()

    /**
     * Looked up on every read, so it always refers to the current view's toolbar.
     */
    private val toolbar: Toolbar
        get() = binding.root.findViewById(R.id.toolbar)

    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById(R.id.progress)

    /**
     * With no saved state, each field keeps its current value. With saved state, missing keys read
     * as 0 or false through the Bundle defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lastOrderId = savedInstanceState?.getLong(BUNDLE_LAST_ORDER_ID) ?: lastOrderId
        isRouteToClientShown =
            savedInstanceState?.getBoolean(BUNDLE_ROUTE_TO_CLIENT_SHOWED) ?: isRouteToClientShown
        isRouteByOrderShown =
            savedInstanceState?.getBoolean(BUNDLE_ROUTE_BY_ORDER_SHOWED) ?: isRouteByOrderShown

        // Registers AnalyticsReporter, so sendScreenAnalytics runs whenever doOnScreenShown
        // decides the screen has been shown.
        doOnScreenShown(this, AnalyticsReporter(this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Bundles cannot hold a null Long, so a missing order id is written as 0.
        outState.putLong(BUNDLE_LAST_ORDER_ID, lastOrderId ?: 0L)
        outState.putBoolean(BUNDLE_ROUTE_TO_CLIENT_SHOWED, isRouteToClientShown)
        outState.putBoolean(BUNDLE_ROUTE_BY_ORDER_SHOWED, isRouteByOrderShown)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The arrival controls' controller is cleared before the binding is dropped, because the
        // binding is the only reference to those controls.
        arrivalNotificationBinding?.arrivalControls?.clearController()
        arrivalNotificationBinding = null
        statusPanelBinding = null
    }

    override fun onStart() {
        super.onStart()
        // The view model observes only between onStart and onStop. The matching stopObserving is
        // in onStop.
        viewModel.startObserving()
        systemNotificationWidgetViewModel.trackShown()
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopObserving()
        // Cancelling here stops a pending card re-show from firing while the fragment is stopped.
        resetJob?.cancel()
    }

    /**
     * setupMap must run before setupOrderCards and observeCurrentOrder, because their callbacks
     * read orderMarkers, orderRoute and clientMarker, which setupMap assigns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyInsets(false, view)
        with(tabToolbar) {
            setTitle(toolbar)
            observeProgress(progressIndicator)
            setupMenu(toolbar, R.menu.navigator)
        }

        setupSystemNotificationIcon(this, systemNotificationIconViewModel, toolbar, systemNotificationsFeature)
        setupAutoIcon(this, autoIconViewModel, toolbar, autoAssignFiltersFeature)
        setupAutoAssignTimer(this, binding.root, viewLifecycleOwner, autoAssignTimerViewModel, autoAssignFiltersFeature)
        setupErrorsWidget()
        setupSystemNotificationWarning()
        setupMap()
        setupNavigateToNearestOrder()
        setupOrderCards()
        observeCurrentOrder()
        binding.layoutAutoAssignFilters.bAutoAssignFilters.setOnClickListener {
            viewModel.onInLineClick()
            autoAssignFiltersFeature.openAutoAssignFilters(requireActivity())
        }
        // On every return to the started state this emits one reset event, so the order cards hide
        // and then slide back in 300 ms later.
        viewLifecycleOwner.launchWhenStarted {
            launch(block = OrderEmitCoroutine(this@NavigatorFragment))
        }
        // The arrival observers are removed before the panel is rebuilt, so a repeated state value
        // does not stack duplicate observers. If the state is true, the arrival-notification panel
        // is used. Otherwise its controls are cleared and its button hidden, and the status panel
        // stub is prepared instead.
        oldStatusPanelViewModel.state.observe(viewLifecycleOwner) { isEnabled ->
            arrivalNotificationViewModel.showNotify.removeObservers(viewLifecycleOwner)
            arrivalNotificationViewModel.canSend.removeObservers(viewLifecycleOwner)
            arrivalNotificationViewModel.event.removeObservers(viewLifecycleOwner)
            arrivalNotificationViewModel.error.removeObservers(viewLifecycleOwner)
            if (isEnabled) {
                // If the stub is not yet inflated, updateArrivalControls does nothing here. The
                // inflate listener calls it again once the binding exists.
                setupArrivalNotificationStub()
                updateArrivalControls()
                setupArrivalNotification()
            } else {
                arrivalNotificationBinding?.arrivalControls?.clearController()
                arrivalNotificationBinding?.bArrivalNotification?.visibility = View.GONE
                setupStatusPanelStub()
            }
        }
    }

    /**
     * Picks the view to return in this order. First the auto-assign filter button if its layout is
     * visible. Then the arrival panel's root if its button is visible or its controls have an
     * active controller. Otherwise the nearest-order button if visible, else null. When the
     * arrival stub was never inflated, it goes straight to the nearest-order button.
     */
    override fun getTargetView(): View? {
        if (binding.layoutAutoAssignFilters.root.visibility == View.VISIBLE) {
            return binding.layoutAutoAssignFilters.bAutoAssignFilters
        }
        val notification = arrivalNotificationBinding
        if (notification == null) {
            val button = binding.bNavigateToNearestOrder
            return if (button.visibility == View.VISIBLE) button else null
        }
        return if (notification.bArrivalNotification.visibility == View.VISIBLE ||
            notification.arrivalControls.hasActiveController()
        ) {
            notification.root
        } else {
            val button = binding.bNavigateToNearestOrder
            if (button.visibility == View.VISIBLE) button else null
        }
    }

    /**
     * Connects the status panel view model to the inflated panel. Screen navigation and the
     * complete-order dialog need a BaseActivity host and are skipped otherwise.
     */
    private fun setupStatusPanel() {
        bindStatusPanel(
            orderStatusPanelViewModel,
            viewLifecycleOwner,
            { statusPanelBinding },
            { screen ->
                (requireActivity() as? BaseActivity)?.let { openScreen(it, screen) }
            }
        ) { sideEffect ->
            when (sideEffect) {
                is StatusPanelSideEffect.ShowCompleteOrder -> {
                    (requireActivity() as? BaseActivity)?.let { activity ->
                        CompleteOrderActionDialog(
                            activity,
                            analyticsApi,
                            completeOrderFeature,
                            editRouteFeature,
                            completeOrderActionViewModelProvider
                        ).startClose()
                    }
                }
                is StatusPanelSideEffect.ShowError -> {
                    // Shows a snackbar only when errorMessage yields text for the error.
                    errorMessage(requireContext(), sideEffect.error)?.let { showMessage(this, it) }
                }
                is StatusPanelSideEffect.ShowMessage -> showMessage(this, sideEffect.message)
            }
        }
    }

    /**
     * The early return prevents reaching viewLifecycleOwner when there is no view, since that
     * would throw. Each call hides the sheet and restarts a 300 ms timer. For example, touches at
     * 0 ms and 200 ms leave the cards hidden until 500 ms.
     */
    private fun resetOrderCards() {
        if (view == null) return
        orderCardsBehavior.hideSheet()

        resetJob?.cancel()
        resetJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(300L)
            orderCardsBehavior.showSheet()
        }
    }

    private fun sendScreenAnalytics() {
        // Auto-assign mode is the driver's status with auto set; it is active once the driver has
        // left home (as the toolbar's auto icon shows it).
        val status = currentDriverStatusRepository.status.value
        // Example: a null status makes both flags false and tracks manual mode. Auto activated
        // with isInHome true or null tracks waiting. Auto activated with isInHome false tracks
        // auto-assign.
        val isAutoAssignMode = status?.autoIsActivated() == true
        val isAutoAssignActive = status?.isInHome == false
        when {
            isAutoAssignMode && !isAutoAssignActive -> analytics.trackAutoAssignWaiting()
            isAutoAssignMode -> analytics.trackAutoAssign()
            else -> analytics.trackManualMode()
        }
        // No screen source is kept for the map tab.
        analytics.sendStoredEvents(null) { event, params ->
            analyticsStore.store(requireActivity().javaClass, event, params)
        }
    }

    /**
     * Stops tracking, then fits the camera to the route and addresses. The first padding value is
     * 48 dp only while the action button is visible, and 0 otherwise.
     */
    private fun zoomToRoute(route: List<Location>, addresses: List<Address>?) {
        viewModel.stopTracking()
        val map = mapBinding.vMap
        val actionButton = binding.layoutMapControls.btnAction
        fitRoute(
            map, route, addresses,
            if (actionButton.visibility == View.VISIBLE) dpToPx(requireContext(), 48) else 0,
            dpToPx(requireContext(), 56),
            binding.layoutMapControls.vControls.width,
            dpToPx(requireContext(), 112)
        )
    }

    /**
     * Pushes one OrdersState to the map and the cards. submitList gets a new list copy. A
     * focusedIndex of -1 means there is no selected order, or it is not in the list.
     */
    private fun renderState(state: NavigatorViewModel.OrdersState) {
        withMap(mapBinding.vMap, OrdersMarkerUpdater(state, this))
        orderCardsAdapter.submitList(state.orders.toMutableList())
        val focusedIndex = state.orders.indexOfFirst { it.id == state.selectedOrder?.id }
        if (focusedIndex >= 0) {
            val manager = binding.rvOrderCards.layoutManager as LinearLayoutManager
            // When the focused index is more than 3 positions from the first visible one, the list
            // jumps, otherwise it scrolls smoothly. For example, first 0 and focused index 5 jumps.
            if (abs(manager.findFirstVisibleItemPosition() - focusedIndex) > 3) {
                binding.rvOrderCards.scrollToPosition(focusedIndex)
            } else {
                binding.rvOrderCards.smoothScrollToPosition(focusedIndex)
            }
        } else if (viewModel.areMarkersVisible()) {
            state.orders.firstOrNull()?.let { viewModel.showOrderMarker(it) }
        }

        binding.rvOrderCards.visibility = if (!state.visibleCards) View.GONE else View.VISIBLE
    }

    /**
     * Called again each time the status panel state turns on, after onViewCreated has removed the
     * previous observers. It reads the binding on every event, so it also works if the stub
     * inflates later.
     */
    private fun setupArrivalNotification() {
        arrivalNotificationBinding?.bArrivalNotification?.setOnClickListener {
            arrivalNotificationViewModel.sendArrivalMessage()
        }
        arrivalNotificationViewModel.showNotify.observe(viewLifecycleOwner) { isVisible ->
            arrivalNotificationBinding?.bArrivalNotification?.visibility =
                if (isVisible) View.VISIBLE else View.GONE
        }
        arrivalNotificationViewModel.canSend.observe(viewLifecycleOwner) { isEnabled ->
            arrivalNotificationBinding?.bArrivalNotification?.isEnabled = isEnabled
        }
        arrivalNotificationViewModel.event.observe(viewLifecycleOwner) {
            showMessage(this, getString(StringsR.string.arrival_notification_success))
        }
        arrivalNotificationViewModel.error.observe(viewLifecycleOwner) { error ->
            errorMessage(requireContext(), error)?.let { showMessage(this, it) }
        }
    }

    /**
     * The debounce of 100 ms collapses bursts of order and status updates into their last pair.
     * The driver status string then picks the route: to the client, the order's own route, or both
     * joined. Any other status or a null status resets route tracking and hands the map to
     * MapLoadedListener.
     */
    private fun observeCurrentOrder() {
        combine(
            currentOrderRepository.orderInfoFlow,
            currentDriverStatusRepository.statusFlow()
        ) { info, status -> info to status }
            .debounce(100L)
            .onEach { (info, status) ->
                val isNewOrder = lastOrderId != info?.orderId
                lastOrderId = info?.orderId
                if (isNewOrder) {
                    isRouteToClientShown = false
                    isRouteByOrderShown = false
                }

                when (status?.status) {
                    "MISSION_START", "COURIER_SET" -> showRouteToClient(info)
                    "COURIER_DEST", "MISSION_DO", "DELIVERY_ATTEMP", "MIS_DO_WAITING", "DELIVERY" ->
                        showOrderRoute(info)
                    "MISSION_PAUSE", "MISSION_PAUSE_1", "COURIER_ORIGIN", "PICKUP_PACKAGE", "DRIVER_WAIT_ARE" ->
                        showFullRoute(info)
                    else -> {
                        resetRouteTracking()
                        withMap(mapBinding.vMap, MapLoadedListener(this))
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Places the errors widget 56 dp below the top of the root. It is detached from its parent
     * when the view lifecycle is destroyed.
     */
    private fun setupErrorsWidget() {
        val errorsWidget = ErrorsWidget.createIn(binding.root)
        val lp = errorsWidget.layoutParams as FrameLayout.LayoutParams
        lp.topMargin = dpToPx(requireContext(), 56)
        errorsWidget.layoutParams = lp
        viewLifecycleOwner.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    (errorsWidget.parent as? ViewGroup)?.removeView(errorsWidget)
                }
            }
        )
    }

    private fun setupMap() {
        binding.layoutMapControls.btnAction.setImageResource(IconsR.drawable.ic_navigator)
        binding.layoutMapControls.btnAction.setSafeClickListener(
            onSafeClick = NavigateListener(ControlsComponent.create(requireContext()))::onClick
        )
        // The 56 dp is added to the initial margin each time insets apply, so the offset does not
        // accumulate.
        doOnApplyWindowInsets(binding.layoutMapControls.btnAction) { view, _, _, initialMargin ->
            val params = view.layoutParams as FrameLayout.LayoutParams
            params.topMargin = initialMargin.top + dpToPx(requireContext(), 56)
            view.layoutParams = params
        }

        // Tapping a marker hides that marker and stops tracking when markers are visible.
        // Otherwise it opens the order's details.
        orderMarkers = OrderMarkers(requireContext()) { id ->
            if (viewModel.areMarkersVisible()) {
                viewModel.stopTracking()
                viewModel.hideOrderMarker(id)
            } else {
                startActivity(OrderDetailActivity.createIntent(requireContext(), "MAP", id))
            }
        }
        viewLifecycleOwner.lifecycle.addObserver(orderMarkers)

        // The hidden-marker layer handles taps the other way round from orderMarkers: details
        // while markers are visible, and hiding the marker otherwise.
        hiddenOrderMarkers = HiddenOrderMarkers(requireContext()) { id ->
            if (viewModel.areMarkersVisible()) {
                startActivity(OrderDetailActivity.createIntent(requireContext(), "MAP", id))
            } else {
                viewModel.stopTracking()
                viewModel.hideOrderMarker(id)
            }
        }
        viewLifecycleOwner.lifecycle.addObserver(hiddenOrderMarkers)

        // Tapping a route point opens external navigation to that point's coordinates.
        orderRoute = OrderRoute(requireContext()) { position ->
            mapRouteController.navigateToCoordinates(mapBinding.vMap, position.latitude, position.longitude)
        }
        viewLifecycleOwner.lifecycle.addObserver(orderRoute)

        clientMarker = PointMarker(requireContext(), IconsR.drawable.ic_client_marker, 1.6f)
        viewLifecycleOwner.lifecycle.addObserver(clientMarker)

        // The second action stops camera tracking and emits a card-reset event, so the cards hide
        // while the map is handled. The first action does nothing.
        mapBinding.vMap.setOnTouchListener(
            MapTouchListener(NoOpAction, {
                viewModel.stopTracking()
                viewLifecycleOwner.lifecycleScope.launch { orderCardsResetEvents.emit(Unit) }
            })
        )

        withMap(mapBinding.vMap) { map, style ->
            map.addOnCameraIdleListener { onCameraIdle(map) }
            // A zero-length transition makes style changes apply at once.
            style.transition = TransitionOptions(0L, 0L, false)

            orderMarkers.attach(map)
            hiddenOrderMarkers.attachMap(map)
            orderRoute.attachToMap(map)
            clientMarker.attachToMap(map)

            // Lifts these layers above the style's own layers in the listed order, from the route
            // up to the driver's marker.
            moveLayersToTop(
                style,
                listOf(
                    orderRoute.layers,
                    orderMarkers.createLayers(),
                    hiddenOrderMarkers.createLayers(),
                    clientMarker.layers,
                    driverMarker.getLayers()
                ).flatten()
            )
        }

        // Camera commands are cast to MapPosition and applied through withMap, so they wait for
        // the map and style.
        viewModel.cardCommandsLive.observe(viewLifecycleOwner) { moveCamera(it as MapPosition) }
    }

    /**
     * Reports the four corners of the visible region and the camera target to the view model after
     * every camera stop. Any null corner or target becomes a default LatLng.
     */
    private fun onCameraIdle(map: MapLibreMap) {
        val region = map.projection.visibleRegion
        viewModel.setVisibleBounds(
            region.farLeft ?: LatLng(),
            region.farRight ?: LatLng(),
            region.nearLeft ?: LatLng(),
            region.nearRight ?: LatLng()
        )
        viewModel.setFocusPoint(map.cameraPosition.target ?: LatLng())
    }

    private fun moveCamera(mapPosition: MapPosition) {
        withMap(mapBinding.vMap, CameraUpdater(mapPosition))
    }

    private fun setupNavigateToNearestOrder() {
        binding.bNavigateToNearestOrder.setOnClickListener {
            // The zoom is truncated, for example 14.7 becomes 14, before the view model picks the
            // nearest order.
            mapBinding.vMap.getMapAsync { map ->
                viewModel.focusNearestOrder(map.cameraPosition.zoom.toInt())
            }
        }
        viewModel.isSheetVisibleLiveState.observe(viewLifecycleOwner) { isVisible ->
            binding.bNavigateToNearestOrder.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Inflates the arrival-notification stub only while the status panel is hidden and the stub
     * has not yet been bound. The parent check matters because a ViewStub leaves its parent after
     * inflating and cannot inflate twice. Any failure is logged instead of thrown.
     */
    private fun setupArrivalNotificationStub() {
        binding.stubArrivalNotification.setOnInflateListener { _, inflated ->
            arrivalNotificationBinding = LayoutArrivalNotificationBinding.bind(inflated)
            updateArrivalControls()
        }
        orderStatusPanelViewModel.isPanelVisible.observe(viewLifecycleOwner) { isPanelVisible ->
            runCatching {
                if (!isPanelVisible && arrivalNotificationBinding == null) {
                    if (binding.stubArrivalNotification.parent != null) {
                        binding.stubArrivalNotification.inflate()
                    }
                }
            }.exceptionOrNull()?.let { ErrorLogger.log(it) }
        }
    }

    /**
     * The controller is cleared, recreated and then refreshed, in that order. The view check keeps
     * late callbacks from touching controls after the view is gone.
     */
    private fun updateArrivalControls() {
        if (view == null) return
        arrivalNotificationBinding?.arrivalControls?.clearController()
        arrivalNotificationBinding?.arrivalControls?.updateController()
        arrivalNotificationBinding?.arrivalControls?.refreshPanel()
    }

    /**
     * Each settled scroll position shows the marker for the card at that index, and positions
     * outside the list are ignored. PagerSnapHelper snaps one card at a time and is detached from
     * the list when the view is destroyed.
     */
    private fun setupOrderCards() {
        binding.rvOrderCards.itemAnimator = null
        binding.rvOrderCards.adapter = orderCardsAdapter
        binding.rvOrderCards.scrollChangesFlow().filterNotNull()
            .map { position ->
                (orderCardsAdapter.items.getOrNull(position) as? OrderShortInformation)
                    ?.let { viewModel.showOrderMarker(it) }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        val snapHelper = androidx.recyclerview.widget.PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.rvOrderCards)

        // BottomSheetBehavior.from needs rvOrderCards to carry a bottom-sheet behavior in its
        // layout, or it throws.
        orderCardsBehavior = BottomSheetBehavior.from(binding.rvOrderCards)
        orderCardsBehavior.showSheet()

        viewLifecycleOwner.lifecycle.addObserver(ObserverDisposer(snapHelper))

        orderCardsResetEvents
            .onEach { resetOrderCards() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.messagesLive.observe(viewLifecycleOwner) { showMessage(this, it) }
        // Values from cameraCommandsLive are treated as Throwables and shown as error snackbars.
        viewModel.cameraCommandsLive.observe(viewLifecycleOwner) { error ->
            errorMessage(requireContext(), error as Throwable)?.let { showMessage(this, it) }
        }
        // The order state is collected only while the view is started, and each value goes to
        // renderState.
        viewLifecycleOwner.launchWhenStarted {
            viewModel.stateLive.collect(OrdersStateCollector(this@NavigatorFragment))
        }
    }

    /**
     * All existing isPanelVisible observers are removed first, so only this one decides whether to
     * inflate. The stub inflates once, when the panel should be visible. Its listener applies
     * insets, stores the binding and wires the panel.
     */
    private fun setupStatusPanelStub() {
        binding.stubStatusPanel.setOnInflateListener { _, inflated ->
            applyInsets(false, inflated)
            statusPanelBinding = LayoutStatusPanelBinding.bind(inflated)
            setupStatusPanel()
        }
        orderStatusPanelViewModel.isPanelVisible.removeObservers(viewLifecycleOwner)
        orderStatusPanelViewModel.isPanelVisible.observe(viewLifecycleOwner) { isPanelVisible ->
            runCatching {
                if (isPanelVisible && statusPanelBinding == null) {
                    if (binding.stubStatusPanel.parent != null) {
                        binding.stubStatusPanel.inflate()
                    }
                }
            }.exceptionOrNull()?.let { ErrorLogger.log(it) }
        }
    }

    private fun setupSystemNotificationWarning() {
        binding.systemNotificationWarning.onClick = systemNotificationWidgetViewModel::acknowledge
        binding.systemNotificationWarning.onCloseClick = systemNotificationWidgetViewModel::dismiss
        // The warning is shown only while the view model reports it enabled. Each event opens the
        // system notification settings.
        systemNotificationWidgetViewModel.enabled.observe(viewLifecycleOwner) { isVisible ->
            binding.systemNotificationWarning.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        systemNotificationWidgetViewModel.events.observe(viewLifecycleOwner) {
            systemNotificationsFeature.openSystemNotifications(requireContext(), true, false)
        }
        systemNotificationWidgetViewModel.notifications.observe(viewLifecycleOwner) { content ->
            content?.let { binding.systemNotificationWarning.setNotificationCriticality(it.criticality) }
        }
    }

    /**
     * Shows only the order's own route, hides the client marker and the action button, and fits
     * the camera once per order.
     */
    private fun showOrderRoute(orderInfo: UpdateExResponse.OrderInfo?) {
        binding.layoutMapControls.btnAction.visibility = View.GONE
        withMap(mapBinding.vMap) { _, _ ->
            clientMarker.hide()
            val route = orderInfo?.routeOfOrder ?: emptyList()
            val addresses = orderInfo?.addresses?.toList()
            showRoute(orderRoute, route, addresses)

            if (!isRouteByOrderShown) {
                isRouteByOrderShown = true
                zoomToRoute(route, addresses)
            }
        }
    }

    /**
     * Joins the route to the client with the order's route. Example: with both flags false, the
     * first update sets the client flag and zooms, the next sets the order flag and zooms again,
     * and later updates only redraw.
     */
    private fun showFullRoute(orderInfo: UpdateExResponse.OrderInfo?) {
        binding.layoutMapControls.btnAction.visibility = View.VISIBLE
        withMap(mapBinding.vMap) { _, _ ->
            showClientMarker(orderInfo)
            val clientRoute = orderInfo?.routeToClient ?: emptyList()
            val orderRoutePoints = orderInfo?.routeOfOrder ?: emptyList()
            val route = clientRoute + orderRoutePoints
            val addresses = orderInfo?.addresses?.toList()
            showRoute(orderRoute, route, addresses)

            when {
                !isRouteToClientShown -> {
                    isRouteToClientShown = true
                    zoomToRoute(route, addresses)
                }
                !isRouteByOrderShown -> {
                    isRouteByOrderShown = true
                    zoomToRoute(route, addresses)
                }
            }
        }
    }

    /**
     * Shows only the route to the client with the first address, and fits the camera once per
     * order.
     */
    private fun showRouteToClient(orderInfo: UpdateExResponse.OrderInfo?) {
        binding.layoutMapControls.btnAction.visibility = View.VISIBLE
        withMap(mapBinding.vMap) { _, _ ->
            showClientMarker(orderInfo)
            val route = orderInfo?.routeToClient ?: emptyList()
            val addresses = orderInfo?.addresses?.firstOrNull()?.let { listOf(it) }
            showRoute(orderRoute, route, addresses)

            if (!isRouteToClientShown) {
                isRouteToClientShown = true
                zoomToRoute(route, addresses)
            }
        }
    }

    private fun showClientMarker(orderInfo: UpdateExResponse.OrderInfo?) {
        // The client location is read as a pair, element 0 then element 1, so it needs at least
        // two entries. A null location passes a null position on.
        val position = orderInfo?.clientLocation?.let { DriverLocation(it[0], it[1]) }
        withMap(mapBinding.vMap, MapStyleReadyListener(position, this))
    }


    /**
     * Detaches the snap helper from its RecyclerView when the view lifecycle ends.
     */
    private class ObserverDisposer(private val observed: SnapHelper): androidx.lifecycle.DefaultLifecycleObserver {
        override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
            super.onDestroy(owner)
            observed.attachToRecyclerView(null)
        }
    }

    /**
     * Forwards each collected OrdersState to renderState.
     */
    private class OrdersStateCollector(private val fragment: NavigatorFragment) : FlowCollector<NavigatorViewModel.OrdersState> {
        override suspend fun emit(value: NavigatorViewModel.OrdersState) {
            fragment.renderState(value)
        }
    }

    /**
     * Starts from the current camera, so other camera properties stay as they are, and replaces
     * only the target, zoom and bearing.
     */
    private class CameraUpdater(private val position: MapViewModel.MapPosition) : (MapLibreMap, Style) -> Unit {
        override fun invoke(map: MapLibreMap, style: Style) {
            map.setCameraPosition(
                CameraPosition.Builder(map.cameraPosition)
                    .target(LatLng(position.latitude, position.longitude))
                    .zoom(position.zoom)
                    .bearing(position.bearing)
                    .build()
            )
        }
    }

    /**
     * Splits the selected order by price. Example: a selected order with a price goes to
     * orderMarkers, and the hidden layer gets null.
     */
    private class OrdersMarkerUpdater(
        private val state: NavigatorViewModel.OrdersState,
        private val fragment: NavigatorFragment
    ) : (MapLibreMap, Style) -> Unit {
        override fun invoke(map: MapLibreMap, style: Style) {
            if (state.visibleMarkers) {
                fragment.orderMarkers.update(
                    OrderMarkers.Config(
                        orders = state.markerOrders,
                        // Выбранный заказ передаётся, только если у него указана цена
                        selectedOrder = state.selectedOrder.takeIf { it?.price != null }
                    )
                )

                fragment.hiddenOrderMarkers.updateData(
                    HiddenOrderMarkers.Config(
                        state.hiddenMarkerOrders,
                        // Выбранный заказ передаётся, только если цена не указана
                        selectedOrder = state.selectedOrder.takeIf { it?.price == null }
                    )
                )
            } else {
                // Удаление маркеров с карты
                fragment.orderMarkers.detach()
                fragment.hiddenOrderMarkers.clearMarkers()
            }
        }
    }

    /**
     * These small classes wrap single calls as function objects: acknowledge, dismiss and
     * sendScreenAnalytics.
     */
    private class NavigateClickedFunction(private val receiver: SystemNotificationViewModel) : () -> Unit { override fun invoke() = receiver.acknowledge() }
    private class CloseClickedFunction(private val receiver: SystemNotificationViewModel) : () -> Unit { override fun invoke() = receiver.dismiss() }
    private class AnalyticsReporter(private val receiver: NavigatorFragment) : () -> Unit { override fun invoke() = receiver.sendScreenAnalytics() }
    /**
     * Each provider returns a new factory that wraps the same creation function.
     */
    private class ExtrasFactoryProviderA(private val function: (CreationExtras) -> ViewModel) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory = ExtrasFactoryA(function)
    }
    private class ExtrasFactoryProviderB(private val function: (CreationExtras) -> ViewModel) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory = ExtrasFactoryB(function)
    }
    private class ExtrasFactoryProviderC(private val function: (CreationExtras) -> ViewModel) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory = ExtrasFactoryC(function)
    }

    private class ExtrasFactoryProviderD(private val function: (CreationExtras) -> ViewModel) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory = ExtrasFactoryD(function)
    }

    private class ExtrasFactoryProviderE(private val function: (CreationExtras) -> ViewModel) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory = ExtrasFactoryE(function)
    }

    /**
     * The factory ignores modelClass and casts whatever the function builds, so the function must
     * build the requested type.
     */
    private class ExtrasFactoryA(private val function: (CreationExtras) -> ViewModel) : androidx.lifecycle.ViewModelProvider.Factory {
        override fun <thisVM : androidx.lifecycle.ViewModel> create(modelClass: Class<thisVM>, extras: CreationExtras): thisVM {
            @Suppress("UNCHECKED_CAST")
            return function(extras) as thisVM
        }
    }

    private class ExtrasFactoryB(private val function: (CreationExtras) -> ViewModel) : androidx.lifecycle.ViewModelProvider.Factory {
        override fun <thisVM : androidx.lifecycle.ViewModel> create(modelClass: Class<thisVM>, extras: CreationExtras): thisVM {
            @Suppress("UNCHECKED_CAST")
            return function(extras) as thisVM
        }
    }

    private class ExtrasFactoryC(private val function: (CreationExtras) -> ViewModel) : androidx.lifecycle.ViewModelProvider.Factory {
        override fun <thisVM : androidx.lifecycle.ViewModel> create(modelClass: Class<thisVM>, extras: CreationExtras): thisVM {
            @Suppress("UNCHECKED_CAST")
            return function(extras) as thisVM
        }
    }

    private class ExtrasFactoryD(private val function: (CreationExtras) -> ViewModel) : androidx.lifecycle.ViewModelProvider.Factory {
        override fun <thisVM : androidx.lifecycle.ViewModel> create(modelClass: Class<thisVM>, extras: CreationExtras): thisVM {
            @Suppress("UNCHECKED_CAST")
            return function(extras) as thisVM
        }
    }

    private class ExtrasFactoryE(private val function: (CreationExtras) -> ViewModel) : androidx.lifecycle.ViewModelProvider.Factory {
        override fun <thisVM : androidx.lifecycle.ViewModel> create(modelClass: Class<thisVM>, extras: CreationExtras): thisVM {
            @Suppress("UNCHECKED_CAST")
            return function(extras) as thisVM
        }
    }

    /**
     * These return the host activity's ViewModelStore, so models kept there outlive this
     * fragment's view.
     */
    private class FragmentStoreProviderA(private val fragment: Fragment) : () -> ViewModelStore { override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore }
    private class FragmentStoreProviderB(private val fragment: Fragment) : () -> ViewModelStore { override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore }
    private class FragmentStoreProviderC(private val fragment: Fragment) : () -> ViewModelStore { override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore }
    /**
     * Uses the given extras when the function exists and returns non-null. Otherwise it falls back
     * to the activity's default creation extras.
     */
    private class DefaultExtrasProviderA(private val function: (() -> CreationExtras?)?, private val fragment: Fragment) : () -> CreationExtras {
        override fun invoke(): CreationExtras = function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
    private class DefaultExtrasProviderB(private val function: (() -> CreationExtras?)?, private val fragment: Fragment) : () -> CreationExtras {
        override fun invoke(): CreationExtras = function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
    private class DefaultExtrasProviderC(private val function: (() -> CreationExtras?)?, private val fragment: Fragment) : () -> CreationExtras {
        override fun invoke(): CreationExtras = function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }

    /**
     * Emits one card-reset event; onViewCreated launches it on each start.
     */
    private class OrderEmitCoroutine(private val fragment: NavigatorFragment) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            fragment.orderCardsResetEvents.emit(Unit)
        }
    }

    /**
     * Each upstream value must be a Number that indexes a card. The marker of the order at that
     * index is hidden and Unit is emitted downstream. An index outside the list hides nothing but
     * still emits.
     */
    private class OrderIndexFlow(private val upstream: Flow<Any?>, private val fragment: NavigatorFragment) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            upstream.collect(OrderIndexCollector(collector, fragment))
        }
    }

    private class OrderIndexCollector(private val collector: FlowCollector<Any?>, private val fragment: NavigatorFragment) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            val index = (value as Number).toInt()
            (fragment.orderCardsAdapter.items.getOrNull(index) as? OrderShortInformation)?.let { order ->
                fragment.mapViewModel.hideOrderMarker(order.id)
            }
            collector.emit(Unit)
        }
    }

    /**
     * Used where MapTouchListener takes an action that should do nothing.
     */
    private object NoOpAction : () -> Unit { override fun invoke() = Unit }

    /**
     * Keys for the three values saved in onSaveInstanceState and read back in onCreate.
     */
    companion object {
        private const val BUNDLE_LAST_ORDER_ID = "bundle_last_order_id"
        private const val BUNDLE_ROUTE_TO_CLIENT_SHOWED = "bundle_route_to_client_showed"
        private const val BUNDLE_ROUTE_BY_ORDER_SHOWED = "bundle_route_by_order_showed"
    }
}
