/*
 * Shows gas stations on a MapLibre map, with a horizontal card list in a bottom sheet and a row of
 * filter chips above it. The view model's live data fills the filter adapter and, through station
 * states, the card adapter and the marker controller. A station is selected by a marker tap or by
 * snapping the card list. Selection stores its uid, which is kept across recreation, stops
 * tracking, animates the camera and scrolls the list. Map drags and tracked camera idles feed
 * cameraMoves, which hides the sheet briefly and, after a one-second pause, passes the last
 * position to viewModel.updateLocation.
 */
package com.quararo.gas_stations.map

import adapter.DiffBuilder as DiffCallbackBuilder
import adapter.ViewTypeBuilder as ItemDelegateBuilder
import adapter.AdapterBuilder as ListAdapterBuilder
import app.lanvenix.GasStationMapApi
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isInvisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import map.MapViewModel.MapPosition
import map.BaseMapFragment
import map.MapRoutes
import map.addLayers
import map.toMapLocation as toPosition
import app.ui.extensions.setCollapsedState
import app.ui.extensions.setHiddenState
import gasstations.GasStationFilter as GasFilter
import gasstations.GasStation
import gasstations.GasStationList
import gasstations.GasStationsState as StationsState
import com.quararo.gas_stations.map.GasStationsMapController as GasStationMarkers
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.priravik.screen.gas_stations_impl.R
import com.priravik.screen.gas_stations_impl.databinding.ItemBadgeStubBinding
import app.binding.ChipBinding
import com.priravik.screen.gas_stations_impl.databinding.FragmentGasStationsMapBinding
import com.priravik.screen.gas_stations_impl.databinding.ItemStationBarBinding
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showSnackbar as showSnack
import app.PriravikApplication as LocationHolder
import app.AppState
import app.res.values.FontManager
import app.driver2.NumberFormatter
import app.model.Position
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.properties.Delegates
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.maplibre.android.maps.MapView
import org.maplibre.android.style.layers.TransitionOptions
import app.ui.widgets.getFirstVisiblePositionOrNull
import app.ui.widgets.scrollChangesFlow
import app.touch.DragTouchListener
import by.kirich1409.viewbindingdelegate.viewBinding
import core.R as CoreR
import strings.R as StringsR

class GasStationsMapFragment : BaseMapFragment(R.layout.fragment_gas_stations_map) {

    companion object {
        /**
         * Bundle key for the selected station uid, so the selection survives fragment recreation.
         */
        private const val KEY_SELECTED_STATION = "selected_station_uid"
    }

    @Inject
    lateinit var viewModelProvider: javax.inject.Provider<GasStationListViewModel>

    @Inject
    lateinit var analytics: GasStationMapApi

    /**
     * Built from the injected provider through the extras factory and exposed to the base class as
     * mapViewModel; viewModel is only a shorter alias for it.
     */
    override val mapViewModel: GasStationListViewModel by viewModels {
        viewModelExtrasFactory { viewModelProvider.get() }
    }
    private val viewModel get() = mapViewModel

    private val binding by viewBinding { FragmentGasStationsMapBinding.bind(requireView()) }

    /**
     * Items count as the same when their filter codes match. Title items render as a badge and
     * GasFilterItem items render as chips.
     */
    private val filtersAdapter = ListAdapterBuilder<FilterItem>(emptyList()).apply {
        itemCallback(DiffCallbackBuilder<FilterItem>().apply {
            areItemsTheSame { item1, item2 -> item1.filter.code == item2.filter.code }
        }.build())
        addViewType(ItemDelegateBuilder<FilterItem.Title>().apply {
            itemClass(FilterItem.Title::class.java)
            setLayoutRes(R.layout.item_badge_stub)
            content { item -> bindFilterBadgeTo(itemView, item.filter) }
        })
        addViewType(ItemDelegateBuilder<FilterItem.GasFilterItem>().apply {
            itemClass(FilterItem.GasFilterItem::class.java)
            setLayoutRes(R.layout.item_filter_chip)
            content { item -> bindFilterChipTo(itemView, item.filter) }
        })
    }.build()

    /**
     * Its currentList is what getCurrentStations returns, so scroll positions and uid lookups all
     * index into this list.
     */
    private val stationsAdapter = ListAdapterBuilder<GasStation>(emptyList()).apply {
        addViewType(ItemDelegateBuilder<GasStation>().apply {
            itemClass(GasStation::class.java)
            setLayoutRes(R.layout.item_station_bar)
            content { station -> bindStationItemTo(itemView, station) }
        })
    }.build()
    private val priceFormatter = NumberFormatter()

    /**
     * Receives positions from map drags and from tracked camera idles; setupMap debounces it
     * before each location update.
     */
    private val cameraMoves = MutableSharedFlow<Position>()

    private lateinit var stationsBehavior: BottomSheetBehavior<*>
    private var snackbar: Snackbar? = null
    /**
     * Instance-level flag read only by consumeFirstLoad; the local of the same name in setupMap is
     * a separate variable.
     */
    private var firstLoad = true

    /**
     * The pending re-collapse of the sheet; it is replaced on every hide, so only the newest one
     * runs.
     */
    private var expandJob: Job? = null

    private var selectedStationUid: String? = null

    /**
     * Reading this before setupMap assigns it throws IllegalStateException.
     */
    private var gasStationMarkers: GasStationMarkers by Delegates.notNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null on first creation, so nothing is selected.
        selectedStationUid = savedInstanceState?.getString(KEY_SELECTED_STATION)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        selectedStationUid?.let { outState.putString(KEY_SELECTED_STATION, it) }
    }

    /**
     * initStationsList must run before setupMap, because camera moves call
     * hideStationsTemporarily, which uses stationsBehavior. setupMap must run before the observer
     * is added, because it assigns gasStationMarkers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FontManager.applyToHierarchy(view)
        setupToolbar()
        setupFiltersList()
        initStationsList()
        setupMap()
        observeViewModel()
        centerOnUserLocation()
        viewLifecycleOwner.lifecycle.addObserver(gasStationMarkers)

        if (savedInstanceState == null) {
            // Sent only on a fresh start, not when the fragment is restored from saved state.
            analytics.requestGasStations()
        }
    }

    private fun setupFiltersList() = binding.topList.apply {
        adapter = filtersAdapter
        // With no item animator, submitted lists are applied without change animations.
        itemAnimator = null
    }

    private fun initStationsList() = binding.rvGasStations.apply {
        layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            // Each card takes 80% of the list width so the neighbouring card peeks in.
            override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                // The width is reset on every check, so the cards follow the current list width;
                // for example, a 1000 px list gives 800 px cards. Returning true accepts the
                // resized parameters.
                lp?.width = (width * 0.8).toInt()
                return true
            }
        }
        adapter = stationsAdapter
        itemAnimator = null

        val snapHelper = PagerSnapHelper()
        // Scrolling settles on one card at a time, and that settled position drives selection
        // below.
        snapHelper.attachToRecyclerView(this)

        // The settled card index is mapped to a uid through the adapter's current list. Because
        // the firstLoad field belongs to the instance, one emission is dropped on the first view
        // setup and none on later setups.
        scrollChangesFlow()
            .drop(consumeFirstLoad())
            .filterNotNull()
            .map { getCurrentStations()[it].uid }
            .onEach { selectStation(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        stationsBehavior = BottomSheetBehavior.from(binding.rvGasStations)
        // The sheet starts collapsed.
        stationsBehavior.setCollapsedState()
    }

    // Number of scroll events to skip: one on the first setup, none afterwards.
    private fun consumeFirstLoad(): Int {
        if (firstLoad) {
            firstLoad = false
            return 1
        }
        return 0
    }

    private fun bindStationItemTo(view: View, station: GasStation) = with(station) {
        FontManager.applyToHierarchy(view)

        val barItem = ItemStationBarBinding.bind(view)
        barItem.titleText.text = name
        barItem.addressText.text = address
        // The distance is formatted by priceFormatter.formatDecimal and inserted into a string
        // resource.
        barItem.distanceText.text =
            getString(StringsR.string.gas_stations_item_distance, priceFormatter.formatDecimal(distance))
        barItem.fuelText.text = supportedFuelTypes

        // Logs the route event with the uid before navigating to the details screen.
        view.setOnClickListener {
            viewModel.logGasStationRoute(station.uid)
            openStationDetails(station)
        }
    }

    private fun bindFilterBadgeTo(view: View, filter: GasFilter) {
        FontManager.applyToHierarchy(view)
        val barItem = ItemBadgeStubBinding.bind(view)
        // When the filter is not selected, the dot is invisible but still takes up layout space.
        barItem.vHasSelectedFilters.isInvisible = !filter.isSelected
    }

    private fun bindFilterChipTo(view: View, filter: GasFilter) = with(filter) {
        FontManager.applyToHierarchy(view)
        val chipBinding = ChipBinding.bind(view)

        chipBinding.chip.text = name
        chipBinding.chip.isChecked = isSelected
        // Toggling goes through the view model by code; the chip's checked state updates only when
        // the next list is submitted.
        view.setOnClickListener { viewModel.toggleFilter(filter.code) }
    }

    private fun openStationDetails(station: GasStation) {
        val controller = findNavController()
        val current = controller.currentDestination?.id
        // Navigation happens only from the map destination, so a click after the controller has
        // moved elsewhere does nothing.
        if (current == R.id.gasStationsMap) {
            // The coordinates are narrowed to Float and the ordering procedure is passed as a
            // string.
            val action = GasStationDirections.create(
                station.uid,
                station.name,
                station.orderingProcedure.toString(),
                station.position.latitude.toFloat(),
                station.position.longitude.toFloat(),
            )
            controller.navigate(action)
        }
    }

    private fun observeViewModel() {
        viewModel.getItemsLiveData().observe(viewLifecycleOwner) { filtersAdapter.submitList(it) }
        // Equal consecutive states are skipped, so the lists are not resubmitted and the snackbar
        // is not shown again.
        viewModel.getFilterStateLiveData()
            .distinctUntilChanged()
            .observe(viewLifecycleOwner, ::showStationsState)
        viewModel.getOpenUrlEventsLiveData().observe(viewLifecycleOwner, this::showSnack)
        viewModel.getErrorEventsLiveData().observe(viewLifecycleOwner) { error ->
            requireContext().getErrorMessage(error)?.let { showSnack(it) }
        }
    }

    private fun showStationsState(state: StationsState) {
        // Any indefinite snackbar from the previous state is dismissed before the new state is
        // rendered.
        snackbar?.dismiss()
        when (state) {
            is StationsState.HasStations -> showStations(state.gasStationList)
            is StationsState.Empty -> showNoStations()
            is StationsState.Loading -> showLoadError()
        }
    }

    private fun setupMap() {
        // selectStation is passed as the callback the marker controller uses for station
        // selection.
        gasStationMarkers = GasStationMarkers(requireContext(), ::selectStation)
        // A drag stops tracking and emits the map center once getMapAsync reports it.
        mapBinding.mapView.setOnTouchListener(
            DragTouchListener(
                onTouch = { },
                onDrag = {
                    viewModel.stopTracking()
                    viewLifecycleOwner.lifecycleScope.launch {
                        mapBinding.mapView.awaitMapCenter()?.let { cameraMoves.emit(it) }
                    }
                }
            )
        )
        // Seeds the view model with the app's default coordinates at zoom 12.
        viewModel.postPosition(MapPosition(AppState.defaultLatitude, AppState.defaultLongitude, 12.0))

        // Marks that the tracked request for the current stay within 3 km has already been sent;
        // it is reset when tracking is off or the camera leaves that range.
        var firstLoad = false
        MapRoutes.runOnMap(mapBinding.mapView) { map, style ->
            style.setTransition(TransitionOptions(0, 0, false))
            style.addLayers(gasStationMarkers.createLayers())
            // The marker layers are added to the style before the controller is bound to the map.
            gasStationMarkers.bindMap(map)

            // While tracking, request stations once when the camera settles within 3 km of the user.
            map.addOnCameraIdleListener {
                if (!viewModel.trackingStateFlow.value) {
                    firstLoad = false
                    return@addOnCameraIdleListener
                }
                val position = map.cameraPosition.target?.toPosition() ?: return@addOnCameraIdleListener
                val userLocation = LocationHolder.lastLocation ?: return@addOnCameraIdleListener
                // A Location with an empty provider string is used only to call distanceTo against
                // the user's location.
                val center = Location("").apply {
                    latitude = position.latitude
                    longitude = position.longitude
                }
                // For example, while tracking, an idle 2.5 km away emits once and later idles
                // within range do not; an idle 4 km away resets the flag, so the next idle within
                // range emits again.
                if (center.distanceTo(userLocation) <= 3000f) {
                    if (!firstLoad) {
                        firstLoad = true
                        viewLifecycleOwner.lifecycleScope.launch { cameraMoves.emit(position) }
                    }
                    return@addOnCameraIdleListener
                }
                firstLoad = false
            }
        }
        // Every emission hides the sheet at once, but only the last position after a 1000 ms pause
        // reaches updateLocation; drags at 0, 400 and 800 ms lead to one update at about 1800 ms.
        cameraMoves
            .onEach { hideStationsTemporarily() }
            .debounce(1000L)
            .onEach { viewModel.updateLocation(it, true) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun hideStationsTemporarily() {
        stationsBehavior.setHiddenState()
        expandJob?.cancel()
        // Because the previous job is cancelled, the sheet re-collapses only 300 ms after the last
        // hide.
        expandJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(300L)
            stationsBehavior.setCollapsedState()
        }
    }

    /**
     * Turns the getMapAsync callback into a suspend call that resumes once, with null when the
     * camera has no target.
     */
    private suspend fun MapView.awaitMapCenter(): Position? =
        suspendCoroutine { continuation ->
            getMapAsync { view ->
                val location = view.cameraPosition.target ?: return@getMapAsync continuation.resume(null)
                continuation.resume(Position(location.latitude, location.longitude))
            }
        }

    private fun setupToolbar() {
        val toolbar = binding.root.findViewById<Toolbar>(CoreR.id.toolbar)
        toolbar.setBackNavigationRes(StringsR.string.gas_stations_map_title, requireActivity()::onBackPressed)
    }

    private fun centerOnUserLocation() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Uses the last known user location first, then the map's current center, and does
            // nothing when both are null.
            val position = LocationHolder.lastLocation?.let { Position(it.latitude, it.longitude) }
                ?: mapBinding.mapView.awaitMapCenter()
                ?: return@launch
            viewModel.updateLocation(position)
        }
    }

    private fun selectStation(stationUid: String) {
        // The work is posted to the UI thread, so callers on any thread, including the marker
        // callback, get the same behavior.
        requireActivity().runOnUiThread {
            viewModel.logGasStationDistance(stationUid)
            selectedStationUid = stationUid
            viewModel.stopTracking()
            highlightStation(stationUid)
        }
    }

    private fun highlightStation(stationUid: String) {
        moveMapToStation(stationUid)
        scrollToStation(stationUid)
    }

    private fun moveMapToStation(stationUid: String) {
        // An unknown uid stops here, before markers are redrawn or the camera moves.
        val station = getCurrentStations().find { it.uid == stationUid } ?: return

        // Redraws the markers from the full current list, with this uid as the selected one.
        gasStationMarkers.updateStations(GasStationMarkers.Config(getCurrentStations(), stationUid))

        // Keeps the current zoom and bearing and passes 300 and false to animateToPosition.
        MapRoutes.runOnMap(mapBinding.mapView) { map, _ ->
            viewModel.animateToPosition(
                MapPosition(
                    station.position.latitude,
                    station.position.longitude,
                    map.cameraPosition.zoom,
                    map.cameraPosition.bearing,
                ),
                300,
                false
            )
        }
    }

    private fun scrollToStation(stationUid: String) {
        // Returns early when the uid is not in the list or its card is already the first visible
        // one.
        val targetPosition = getCurrentStations()
            .indexOfFirst { it.uid == stationUid }
            .takeIf { it != -1 }
            ?.takeIf { it != binding.rvGasStations.getFirstVisiblePositionOrNull() }
            ?: return

        stationsBehavior.setCollapsedState()
        viewLifecycleOwner.lifecycleScope.launch {
            // Waits 100 ms after collapsing the sheet before the smooth scroll starts.
            delay(100L)
            binding.rvGasStations.smoothScrollToPosition(targetPosition)
        }
    }

    private fun getCurrentStations(): List<GasStation> {
        return stationsAdapter.currentList
    }

    private fun showStations(stationList: GasStationList) {
        binding.rvGasStations.visibility = View.VISIBLE
        stationsAdapter.submitList(stationList.stations)
        // With a stored selection, highlightStation redraws the markers through moveMapToStation.
        // Otherwise the markers are drawn with an empty selected uid.
        selectedStationUid?.let(::highlightStation) ?: gasStationMarkers.updateStations(
            GasStationMarkers.Config(stationList.stations, selectedStationUid.orEmpty())
        )
    }

    private fun showNoStations() {
        stationsAdapter.submitList(emptyList())
        // Clearing the selection keeps a stale uid from being highlighted when stations return.
        selectedStationUid = null
        gasStationMarkers.clearMarkers()
        // Only this empty state offers a clear-filters action on its snackbar.
        showNonCancelableSnackbar(
            messageRes = StringsR.string.gas_stations_empty_message,
            clearPrevious = true,
        )
    }

    private fun showLoadError() {
        stationsAdapter.submitList(emptyList())
        selectedStationUid = null
        gasStationMarkers.clearMarkers()
        showNonCancelableSnackbar(
            messageRes = StringsR.string.gas_stations_load_error,
        )
    }

    private fun showNonCancelableSnackbar(
        @StringRes messageRes: Int,
        clearPrevious: Boolean = false,
    ) {
        // The snackbar is indefinite and stored, so the next state change can dismiss it.
        snackbar = Snackbar.make(binding.root, messageRes, Snackbar.LENGTH_INDEFINITE)
        // Swipe dismissal is disabled; the snackbar goes away only through dismiss or its action.
        snackbar?.behavior = object : BaseTransientBottomBar.Behavior() {
            override fun canSwipeDismissView(child: View): Boolean = false
        }
        if (clearPrevious) {
            snackbar?.setAction(StringsR.string.map_button_clear_filters) { viewModel.clearFilters() }
        }
        snackbar?.show()
    }
}
