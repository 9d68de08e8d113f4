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
import viewbinding.viewBinding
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

/**
 * Map tab that shows order markers, swipeable order cards and, for the current order, the route
 * that matches the driver's status.
 */
class NavigatorFragment : BaseMapFragment(R.layout.fragment_navigator) {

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
     * Set once the map has zoomed to the route to the client. Cleared when the current order id
     * changes, and kept in saved state, so each order zooms only once per phase.
     */
    private var isRouteToClientShown: Boolean = false

    private var isRouteByOrderShown: Boolean = false

    /**
     * Used only to detect a change of the current order in observeCurrentOrder.
     */
    private var lastOrderId: Long? = null

    private var arrivalNotificationBinding: LayoutArrivalNotificationBinding? = null
    private var statusPanelBinding: LayoutStatusPanelBinding? = null
    private lateinit var orderCardsBehavior: BottomSheetBehavior<RecyclerView>
    private var resetJob: Job? = null

    private val binding by viewBinding { FragmentNavigatorBinding.bind(requireView()) }

    private val tabToolbar by lazy { TabToolbarController(this, tabToolbarViewModelProvider) }

    private val systemNotificationIconViewModel: SystemNotificationIconViewModel by viewModels {
        viewModelFactory { initializer { systemNotificationIconViewModelProvider.get() } }
    }

    private val autoIconViewModel: AutoIconViewModel by viewModels {
        viewModelFactory { initializer { autoIconViewModelProvider.get() } }
    }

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

    private val arrivalNotificationViewModel: ArrivalNotificationViewModel by viewModels {
        viewModelFactory {
            initializer {
                // The view model gets the already localized message text, not a resource id.
                arrivalNotificationViewModelFactory.create(getString(StringsR.string.arrival_notification_message))
            }
        }
    }

    private var orderMarkers: OrderMarkers by Delegates.notNull()
    private var hiddenOrderMarkers: HiddenOrderMarkers by Delegates.notNull()
    private var orderRoute: OrderRoute by Delegates.notNull()
    private var clientMarker: PointMarker by Delegates.notNull()

    private val mapRouteController by lazy { NavigationLauncher(navigatorsInteractor) }

    private val orderCardsAdapter = SimpleListAdapter().apply {
        addDelegate(ItemDelegate(R.layout.item_order_card, ItemOrderCardBinding::bind))
        setOnItemClick { view ->
            val information = view.tag as? OrderShortInformation
            // A card without order info is tracked with a null id and opened with id 0L.
            analytics.trackOrderCardClick(information?.id?.toString())
            requireContext().startActivity(
                OrderDetailActivity.createIntent(requireContext(), "MAP", information?.id ?: 0L)
            )
        }
        setOnEmptyClick {
            val string = getString(StringsR.string.order_list_empty_description)
            viewModel.showMessage(string)
        }
    }

    // Each event hides the order cards and shows them again shortly after.
    private val orderCardsResetEvents = MutableSharedFlow<Unit>()

    private val toolbar: Toolbar
        get() = binding.root.findViewById(R.id.toolbar)

    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById(R.id.progress)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state always holds a value, because a null id is written as 0L. Without saved
        // state, the field keeps its current value.
        lastOrderId = savedInstanceState?.getLong(BUNDLE_LAST_ORDER_ID) ?: lastOrderId
        isRouteToClientShown =
            savedInstanceState?.getBoolean(BUNDLE_ROUTE_TO_CLIENT_SHOWED) ?: isRouteToClientShown
        isRouteByOrderShown =
            savedInstanceState?.getBoolean(BUNDLE_ROUTE_BY_ORDER_SHOWED) ?: isRouteByOrderShown

        doOnScreenShown(this) { sendScreenAnalytics() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A Bundle long cannot be null, so a missing id is stored as 0L.
        outState.putLong(BUNDLE_LAST_ORDER_ID, lastOrderId ?: 0L)
        outState.putBoolean(BUNDLE_ROUTE_TO_CLIENT_SHOWED, isRouteToClientShown)
        outState.putBoolean(BUNDLE_ROUTE_BY_ORDER_SHOWED, isRouteByOrderShown)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Arrival controls are released before their binding is dropped. Both stub bindings are
        // set again only when their stubs inflate.
        arrivalNotificationBinding?.arrivalControls?.clearController()
        arrivalNotificationBinding = null
        statusPanelBinding = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.startObserving()
        systemNotificationWidgetViewModel.trackShown()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopObserving()
        // A pending re-show is cancelled here, so the cards stay hidden until the next reset
        // event.
        resetJob?.cancel()
    }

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
        viewLifecycleOwner.launchWhenStarted {
            // Each run of this block sends a reset event. The flow has no replay, so an event sent
            // with no collector is lost. The collector is started earlier, in setupOrderCards.
            launch { orderCardsResetEvents.emit(Unit) }
        }
        // Arrival observers are removed first because setupArrivalNotification adds them again.
        // Without this, switching the panel mode back and forth would stack duplicate observers.
        oldStatusPanelViewModel.state.observe(viewLifecycleOwner) { isEnabled ->
            arrivalNotificationViewModel.showNotify.removeObservers(viewLifecycleOwner)
            arrivalNotificationViewModel.canSend.removeObservers(viewLifecycleOwner)
            arrivalNotificationViewModel.event.removeObservers(viewLifecycleOwner)
            arrivalNotificationViewModel.error.removeObservers(viewLifecycleOwner)
            if (isEnabled) {
                setupArrivalNotificationStub()
                updateArrivalControls()
                setupArrivalNotification()
            } else {
                // Leaving old-panel mode releases the arrival controls and hides the button. The
                // status panel then takes over.
                arrivalNotificationBinding?.arrivalControls?.clearController()
                arrivalNotificationBinding?.bArrivalNotification?.visibility = View.GONE
                setupStatusPanelStub()
            }
        }
    }

    /**
     * Anchor priority: the auto-assign filters button, then the arrival notification (if its
     * button or controls are visible), then the nearest-order button. If none of these is visible,
     * the result is null.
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
                    errorMessage(requireContext(), sideEffect.error)?.let { showMessage(this, it) }
                }
                is StatusPanelSideEffect.ShowMessage -> showMessage(this, sideEffect.message)
            }
        }
    }

    /**
     * Hides the cards and shows them again 300 ms later. Each call cancels the pending show, so a
     * burst of events gives one show. For example, touches at 0, 100 and 200 ms show the cards at
     * 500 ms.
     */
    private fun resetOrderCards() {
        // Nothing is done when l0() returns null.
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
        val isAutoAssignMode = status?.autoIsActivated() == true
        val isAutoAssignActive = status?.isInHome == false
        when {
            // Auto-assign mode counts as waiting while auto-assign is not active.
            isAutoAssignMode && !isAutoAssignActive -> analytics.trackAutoAssignWaiting()
            isAutoAssignMode -> analytics.trackAutoAssign()
            else -> analytics.trackManualMode()
        }
        // No screen source is kept for the map tab.
        analytics.sendStoredEvents(null) { event, params ->
            analyticsStore.store(requireActivity().javaClass, event, params)
        }
    }

    private fun zoomToRoute(route: List<Location>, addresses: List<Address>?) {
        viewModel.stopTracking()
        val map = mapBinding.vMap
        val actionButton = binding.layoutMapControls.btnAction
        // The action button's 48 dp is reserved only while the button is visible. The other values
        // are a fixed 56 dp and 112 dp, plus the controls' current width.
        fitRoute(
            map, route, addresses,
            if (actionButton.visibility == View.VISIBLE) dpToPx(requireContext(), 48) else 0,
            dpToPx(requireContext(), 56),
            binding.layoutMapControls.vControls.width,
            dpToPx(requireContext(), 112)
        )
    }

    private fun renderState(state: NavigatorViewModel.OrdersState) {
        withMap(mapBinding.vMap) { _, _ ->
            orderMarkers.update(OrderMarkers.Config(state.orders, state.selectedOrder))
        }
        // toMutableList always makes a new list, so the adapter gets a distinct instance on every
        // state.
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

    private fun observeCurrentOrder() {
        // combine emits only after both flows have emitted once. The 100 ms debounce merges order
        // and status changes that arrive together into one render.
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

                // Statuses pick one of three route views. Any other status, or no status, clears
                // the route and the client marker.
                when (status?.status) {
                    "MISSION_START", "COURIER_SET" -> showRouteToClient(info)
                    "COURIER_DEST", "MISSION_DO", "DELIVERY_ATTEMP", "MIS_DO_WAITING", "DELIVERY" ->
                        showOrderRoute(info)
                    "MISSION_PAUSE", "MISSION_PAUSE_1", "COURIER_ORIGIN", "PICKUP_PACKAGE", "DRIVER_WAIT_ARE" ->
                        showFullRoute(info)
                    else -> {
                        resetRouteTracking()
                        withMap(mapBinding.vMap) { _, _ ->
                            showRoute(orderRoute, emptyList(), null)
                            clientMarker.hide()
                        }
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupErrorsWidget() {
        val errorsWidget = ErrorsWidget.createIn(binding.root)
        val lp = errorsWidget.layoutParams as FrameLayout.LayoutParams
        // The widget is placed 56 dp below the top.
        lp.topMargin = dpToPx(requireContext(), 56)
        errorsWidget.layoutParams = lp
        viewLifecycleOwner.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                // The widget was added to binding.root, so it is taken off its parent when the
                // view lifecycle ends.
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
        doOnApplyWindowInsets(binding.layoutMapControls.btnAction) { view, _, _, initialMargin ->
            val params = view.layoutParams as FrameLayout.LayoutParams
            params.topMargin = initialMargin.top + dpToPx(requireContext(), 56)
            view.layoutParams = params
        }

        // In cards mode a visible marker selects its order, and a hidden marker (see below) opens
        // the order details. Outside cards mode the two are swapped.
        orderMarkers = OrderMarkers(requireContext()) { id ->
            if (viewModel.areMarkersVisible()) {
                viewModel.stopTracking()
                viewModel.hideOrderMarker(id)
            } else {
                startActivity(OrderDetailActivity.createIntent(requireContext(), "MAP", id))
            }
        }
        viewLifecycleOwner.lifecycle.addObserver(orderMarkers)

        hiddenOrderMarkers = HiddenOrderMarkers(requireContext()) { id ->
            if (viewModel.areMarkersVisible()) {
                startActivity(OrderDetailActivity.createIntent(requireContext(), "MAP", id))
            } else {
                viewModel.stopTracking()
                viewModel.hideOrderMarker(id)
            }
        }
        viewLifecycleOwner.lifecycle.addObserver(hiddenOrderMarkers)

        orderRoute = OrderRoute(requireContext()) { position ->
            mapRouteController.navigateToCoordinates(mapBinding.vMap, position.latitude, position.longitude)
        }
        viewLifecycleOwner.lifecycle.addObserver(orderRoute)

        clientMarker = PointMarker(requireContext(), IconsR.drawable.ic_client_marker, 1.6f)
        viewLifecycleOwner.lifecycle.addObserver(clientMarker)

        // Only the second callback acts: it stops camera tracking and hides the cards briefly.
        mapBinding.vMap.setOnTouchListener(
            MapTouchListener({}, {
                viewModel.stopTracking()
                viewLifecycleOwner.lifecycleScope.launch { orderCardsResetEvents.emit(Unit) }
            })
        )

        withMap(mapBinding.vMap) { map, style ->
            map.addOnCameraIdleListener { onCameraIdle(map) }
            // Zero duration and delay, with placement transitions off, so style changes show
            // without animation.
            style.transition = TransitionOptions(0L, 0L, false)

            orderMarkers.attach(map)
            hiddenOrderMarkers.attachMap(map)
            orderRoute.attachToMap(map)
            clientMarker.attachToMap(map)

            // Layers are listed from the route up to the location marker.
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

        viewModel.cardCommandsLive.observe(viewLifecycleOwner) { moveCamera(it as MapPosition) }
    }

    private fun onCameraIdle(map: MapLibreMap) {
        val region = map.projection.visibleRegion
        // A missing corner or target falls back to LatLng(), which is (0, 0).
        viewModel.setVisibleBounds(
            region.farLeft ?: LatLng(),
            region.farRight ?: LatLng(),
            region.nearLeft ?: LatLng(),
            region.nearRight ?: LatLng()
        )
        viewModel.setFocusPoint(map.cameraPosition.target ?: LatLng())
    }

    private fun moveCamera(mapPosition: MapPosition) {
        withMap(mapBinding.vMap) { map, _ ->
            map.cameraPosition = CameraPosition.Builder().target(LatLng(mapPosition.latitude, mapPosition.longitude))
                .zoom(mapPosition.zoom).bearing(mapPosition.bearing).build()
        }
    }

    private fun setupNavigateToNearestOrder() {
        binding.bNavigateToNearestOrder.setOnClickListener {
            // Zoom is truncated, not rounded, so 14.7 becomes 14.
            mapBinding.vMap.getMapAsync { map ->
                viewModel.focusNearestOrder(map.cameraPosition.zoom.toInt())
            }
        }
        viewModel.isSheetVisibleLiveState.observe(viewLifecycleOwner) { isVisible ->
            binding.bNavigateToNearestOrder.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    private fun setupArrivalNotificationStub() {
        // An inflate that happens before the controls exist is handled here: the controls are
        // refreshed once the binding is set.
        binding.stubArrivalNotification.setOnInflateListener { _, inflated ->
            arrivalNotificationBinding = LayoutArrivalNotificationBinding.bind(inflated)
            updateArrivalControls()
        }
        // This observer is dropped when setupStatusPanelStub removes every isPanelVisible observer
        // of the view lifecycle owner.
        orderStatusPanelViewModel.isPanelVisible.observe(viewLifecycleOwner) { isPanelVisible ->
            runCatching {
                // The arrival stub is inflated only while the status panel is hidden, and only
                // once.
                if (!isPanelVisible && arrivalNotificationBinding == null) {
                    // A ViewStub leaves its parent after inflating, and a second inflate throws. A
                    // null parent therefore means the stub has already been inflated.
                    if (binding.stubArrivalNotification.parent != null) {
                        binding.stubArrivalNotification.inflate()
                    }
                }
            }.exceptionOrNull()?.let { ErrorLogger.log(it) }
        }
    }

    private fun updateArrivalControls() {
        if (view == null) return
        // Controls are cleared before refresh so that earlier controls are not kept.
        arrivalNotificationBinding?.arrivalControls?.clearController()
        arrivalNotificationBinding?.arrivalControls?.updateController()
    }

    private fun setupOrderCards() {
        binding.rvOrderCards.itemAnimator = null
        binding.rvOrderCards.adapter = orderCardsAdapter
        // A snap to a position with no order item selects nothing.
        binding.rvOrderCards.scrollChangesFlow().filterNotNull()
            .map { position ->
                (orderCardsAdapter.items.getOrNull(position) as? OrderShortInformation)
                    ?.let { viewModel.showOrderMarker(it) }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        val snapHelper = androidx.recyclerview.widget.PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.rvOrderCards)

        orderCardsBehavior = BottomSheetBehavior.from(binding.rvOrderCards)
        orderCardsBehavior.showSheet()

        viewLifecycleOwner.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // The helper gets null when the view lifecycle ends, the same call that gave
                    // it the list above.
                    snapHelper.attachToRecyclerView(null)
                }
            }
        )

        // Reset events from map touches and from the view lifecycle all end here.
        orderCardsResetEvents
            .onEach { resetOrderCards() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.messagesLive.observe(viewLifecycleOwner) { showMessage(this, it) }
        viewModel.cameraCommandsLive.observe(viewLifecycleOwner) { error ->
            errorMessage(requireContext(), error as Throwable)?.let { showMessage(this, it) }
        }
        viewLifecycleOwner.launchWhenStarted {
            viewModel.stateLive.collect { renderState(it) }
        }
    }

    private fun setupStatusPanelStub() {
        binding.stubStatusPanel.setOnInflateListener { _, inflated ->
            applyInsets(false, inflated)
            statusPanelBinding = LayoutStatusPanelBinding.bind(inflated)
            setupStatusPanel()
        }
        // This also removes the arrival stub's observer, so after a mode switch only this observer
        // reacts to panel visibility.
        orderStatusPanelViewModel.isPanelVisible.removeObservers(viewLifecycleOwner)
        orderStatusPanelViewModel.isPanelVisible.observe(viewLifecycleOwner) { isPanelVisible ->
            runCatching {
                // The status panel stub is inflated on the first visible state only. Later changes
                // leave it inflated.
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
     * The client marker is cleared because the route to the client is over. Zoom happens once per
     * order for this phase.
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
     * The route is the route to the client followed by the order route. At most one zoom happens
     * per call: first for the client phase, then for the order phase. When both flags are set, the
     * camera is not moved.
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

    private fun showRouteToClient(orderInfo: UpdateExResponse.OrderInfo?) {
        binding.layoutMapControls.btnAction.visibility = View.VISIBLE
        withMap(mapBinding.vMap) { _, _ ->
            showClientMarker(orderInfo)
            val route = orderInfo?.routeToClient ?: emptyList()
            // Only the first address is shown while heading to the client.
            val addresses = orderInfo?.addresses?.firstOrNull()?.let { listOf(it) }
            showRoute(orderRoute, route, addresses)

            if (!isRouteToClientShown) {
                isRouteToClientShown = true
                zoomToRoute(route, addresses)
            }
        }
    }

    private fun showClientMarker(orderInfo: UpdateExResponse.OrderInfo?) {
        // Needs at least two elements, passed in order. Without order info or a client location,
        // the position is null.
        val position = orderInfo?.clientLocation?.let { DriverLocation(it[0], it[1]) }
        withMap(mapBinding.vMap) { _, _ ->
            position?.let { clientMarker.show(it) } ?: clientMarker.hide()
        }
    }

    companion object {
        /**
         * Keys are private to this fragment's saved state.
         */
        private const val BUNDLE_LAST_ORDER_ID = "bundle_last_order_id"
        private const val BUNDLE_ROUTE_TO_CLIENT_SHOWED = "bundle_route_to_client_showed"
        private const val BUNDLE_ROUTE_BY_ORDER_SHOWED = "bundle_route_by_order_showed"
    }
}
