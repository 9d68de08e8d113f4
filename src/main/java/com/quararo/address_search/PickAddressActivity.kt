/*
 * Lets the user pick an address either by panning the map under a fixed marker or by typing a
 * search, then returns the chosen waypoint. The waypoint goes back as an activity result, or to
 * the view model when order extras are present. Each camera idle schedules a delayed reverse
 * geocode of the map center. Answers arrive through the view model's LiveData, and whether the
 * search progress bar is showing decides if they fill the address list or the bottom panel title.
 * A main-thread handler orders the hide and show steps around camera moves, and a saved flag can
 * skip one geocode.
 */
package com.quararo.address_search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.addresssearch.ScalePulse
import app.PriravikApplication
import com.priravik.remote.dto.WaypointResponse
import com.priravik.remote.dto.WaypointType
import com.priravik.screen.address_search_impl.R
import com.priravik.screen.address_search_impl.databinding.ActivityPickAddressBinding
import app.netinfo.DeviceApiCheck
import app.res.values.FontManager
import app.ui.helpers.getErrorMessage
import app.ui.helpers.isDarkTheme
import app.ui.helpers.showSnackbar
import insets.doOnApplyWindowInsets
import app.intent.createIntent
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.properties.Delegates
import map.BaseMapActivity
import map.MapViewModel
import map.addLayers
import map.MapRoutes
import app.model.Position
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import app.activity.setLightStatusBar

class PickAddressActivity : BaseMapActivity(R.layout.act_pick_address) {

    companion object {
        /**
         * Builds the launch intent. The waypoint extra is added only when non-null, so without it
         * setupStartPosition falls back to the view model's waypoint or the last known location.
         */
        fun newIntent(
            context: Context,
            response: WaypointResponse?,
            position: Int,
            closeWhenOrderInactive: Boolean,
            forceUpdatePoint: Boolean,
        ): Intent {
            return createIntent(
                "extra_position" to position,
                "extra_close_when_order_inactive" to closeWhenOrderInactive,
                "extra_force_update_point" to forceUpdatePoint
            ).apply {
                setClass(context, PickAddressActivity::class.java)
                if (response != null) {
                    putExtra("extra_waypoint", response)
                }
            }
        }
    }

    /**
     * mapConfig's factory reads this field, so it must be injected before mapConfig is first used.
     */
    @Inject
    lateinit var viewModelFactory: AddressSearchViewModel.AddressSearchFactory

    /**
     * The notNull delegate throws if this is read before onCreate assigns it, which includes the
     * lazy markerAnimator.
     */
    private var binding: ActivityPickAddressBinding by Delegates.notNull()

    // When set, the next camera idle does not trigger a reverse geocoding
    private var skipInitialSearch: Boolean = false

    /**
     * The factory ignores modelClass and always builds the view model from closeWhenOrderInactive.
     * That value comes from the intent and defaults to true.
     */
    private val mapConfig: AddressSearchViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                val factory = viewModelFactory.createViewModel(closeWhenOrderInactive)
                @Suppress("UNCHECKED_CAST")
                return factory as T
            }
        }
    }

    override fun getMapConfig(): MapViewModel = mapConfig

    private val closeWhenOrderInactive by lazy {
        intent.getBooleanExtra("extra_close_when_order_inactive", true)
    }

    /**
     * Defaults to -1 when absent. It is passed back unchanged in the result so the caller knows
     * which slot was edited.
     */
    private val position by lazy {
        intent.getIntExtra("extra_position", -1)
    }

    private val hideAnimation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.slide_down)
    }

    private val showAnimation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.slide_up)
    }

    /**
     * Re-read on every access. A missing or non-numeric "orderid" string gives -1.
     */
    private val orderId: Long
        get() = intent.getStringExtra("orderid")?.toLongOrNull() ?: -1

    private val numberExtra: Int
        get() = intent.getStringExtra("number")?.toIntOrNull() ?: -1

    /**
     * Checks only that both strings are non-blank, so orderId or numberExtra can still be -1 here
     * if a value does not parse.
     */
    private val hasOrderExtras: Boolean
        get() {
            val id = intent.getStringExtra("orderid")
            val number = intent.getStringExtra("number")
            return !id.isNullOrBlank() && !number.isNullOrBlank()
        }

    /**
     * With order extras, the waypoint goes to the view model and the activity closes only when
     * exitState fires. Without them, the result carries the waypoint and its position.
     */
    private fun finishWithWaypoint(position: Int, response: WaypointResponse) {
        if (hasOrderExtras) {
            mapConfig.updateWaypoint(orderId, numberExtra, response)
        } else {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("extra_waypoint", response)
                putExtra("extra_position", position)
            })
            finish()
        }
    }

    /**
     * Pulses the centre marker between 0.85 and 1.3 scale over 1500 ms. It is lazy because binding
     * must be set first.
     */
    private val markerAnimator: ScalePulse by lazy {
        ScalePulse(
            binding.ivPlace,
            0.85f,
            1.3f,
            TimeUnit.MILLISECONDS.toMillis(1500).toInt()
        )
    }

    /**
     * All delayed UI work is posted here, so one removeCallbacksAndMessages(null) call cancels
     * every pending hide, show, pulse and geocode.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Suspends until the map is ready and resumes with the camera target, or null when the map has
     * no target.
     */
    private suspend fun awaitMapCenter(mapView: MapView): Position? {
        return suspendCoroutine { cntin ->
            mapView.getMapAsync { map: MapLibreMap ->
                val target = map.cameraPosition.target
                cntin.resume(target?.let { Position(it.latitude, it.longitude) })
            }
        }
    }

    /**
     * When the map centre is unknown, this returns an empty Location left at Location's default
     * coordinates rather than null.
     */
    private suspend fun resolveCurrentLocation(): Location {
        return awaitMapCenter(mapBinding.vMap)?.let { position ->
            Location("").apply {
                this.latitude = position.latitude
                this.longitude = position.longitude
            }
        } ?: Location("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPickAddressBinding.bind(findViewById(R.id.pickAddressRoot))
        FontManager.applyToHierarchy(binding.root)

        if (savedInstanceState == null) {
            analyticsProvider.get().logEventWithParam("pMap", "type", "PickAddress")
        }
        // A restored value wins. On a fresh start the flag is the inverse of
        // extra_force_update_point (default true). For example, forceUpdatePoint=false gives
        // skip=true, so the first camera idle does not geocode.
        skipInitialSearch = savedInstanceState?.getBoolean(
            "BUNDLE_SKIP_INITIAL_SEARCH",
            false
        ) ?: !intent.getBooleanExtra("extra_force_update_point", true)

        // The status bar is light only when ads are disabled, the device check passes, and the
        // theme is not dark.
        val showingFullScreenAds =
            !configurationApkProvider.get().isAdsEnabled && DeviceApiCheck.isSupported()
        setLightStatusBar(showingFullScreenAds && !isDarkTheme())

        binding.root.doOnApplyWindowInsets { _, windowInsets, _, initialMargin ->
            val layoutParams = binding.vAddressSearch.layoutParams as LinearLayout.LayoutParams
            // The margin is rebuilt from the initial margin on every dispatch, so repeated inset
            // callbacks do not stack.
            layoutParams.topMargin = initialMargin.top + windowInsets.k()
            binding.vAddressSearch.layoutParams = layoutParams

        }

        // This routes through onBackPressed to the dispatcher callback registered below.
        binding.vAddressSearch.onBackPressed = {
            onBackPressed()
        }

        binding.vAddressSearch.onRequest = {
            searchByString(it)
        }

        binding.vAddressSearch.onFocusChange = {
            searchBarFocusChanged(it)
        }

        binding.vAddressSearch.onFocusClearOfBack = {
            binding.vAddressesList.isEmptyList()
        }

        binding.vAddressesList.setSearchOnMapEnabled(true)
        binding.vAddressesList.onItemClick = { selectAddress(it) }
        binding.actionButton
            .setOnClickListener {
                onMapSearchClick(it)
            }

        // Runs only on first creation. With order extras, setupStartPosition runs later through
        // selectedWaypoint.
        if (savedInstanceState == null) {
            if (hasOrderExtras) {
                mapConfig.loadWaypoint(orderId, numberExtra)
            } else {
                setupStartPosition(null)
            }
        }

        MapRoutes.runOnMap(mapBinding.vMap) { map, style ->
            style.addLayers(driverMarker.getLayers())
            // A new drag drops everything still queued from the previous idle. For example, moving
            // again 800 ms after an idle cancels the 1000 ms reverse geocode before it runs.
            map.addOnCameraMoveStartedListener { _: Int ->
                handler.removeCallbacksAndMessages(null)
                handler.post {
                    binding.vAddressSearch.hide()
                    hideBottomPanel()
                }
            }

            // The search bar returns after 300 ms. If the skip flag is set, it is consumed here,
            // once. Otherwise the marker pulses after 300 ms and the centre is geocoded after 1000
            // ms.
            map.addOnCameraIdleListener {
                handler.postDelayed({ binding.vAddressSearch.show() }, 300L)
                if (skipInitialSearch) {
                    skipInitialSearch = false
                } else {
                    handler.postDelayed({ markerAnimator.start() }, 300L)
                    handler.postDelayed({
                        lifecycleScope.launch {
                            mapConfig.reverseGeocode(resolveCurrentLocation())
                        }
                    }, 1000L)
                }
            }
        }

        // Back first closes a visible address list and moves focus to the root. Only a second back
        // finishes.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(enabled = true) {
            override fun handleOnBackPressed() {
                if (binding.vAddressesList.visibility == View.VISIBLE) {
                    binding.vAddressesList.hide()
                    binding.root.requestFocus()
                } else {
                    finish()
                }
            }
        })

        // Clearing the progress bar also means the next addresses result is treated as a
        // reverse-geocode answer, not as a list.
        mapConfig.error.observe(this) { exception: Exception ->
            getErrorMessage(this, exception)?.let {
                showSnackbar(this, it)
            }
            binding.vAddressSearch.setProgressBarVisible(false)
        }

        // Each queryText value is stored as the search view's homeCityId.
        mapConfig.queryText.observe(this) { cityId ->
            binding.vAddressSearch.homeCityId = cityId
        }

        // When the progress bar is visible, a search is pending and the answer fills the list.
        // Otherwise it is a reverse geocode, and only its first entry is used. An empty reverse
        // result changes nothing, so the panel stays hidden and the marker keeps pulsing.
        mapConfig.addresses.observe(this) { res: List<WaypointResponse> ->

            if (binding.vAddressSearch.isProgressBarVisible()) {
                binding.vAddressSearch.setProgressBarVisible(false)
                binding.vAddressesList.setAddresses(res)
                binding.vAddressesList.show()
            } else {
                if (res.isNotEmpty()) {
                    val response = res.first()
                    binding.vAddressSearch.setCityData(response)
                    binding.vAddressSearch.setQueryString(response.mainAddress)
                    binding.titleText.text = response.mainAddress
                    // The action button reads this tag back as the waypoint to return.
                    binding.titleText.tag = response

                    showBottomPanel()
                    markerAnimator.stop()
                }
            }
        }

        mapConfig.isLoading.observe(this) { loading: Boolean ->
            binding.emptyProgress.visibility = if (loading) View.VISIBLE else View.GONE
        }

        mapConfig.selectedWaypoint.observe(this) {
            setupStartPosition(it)
        }

        // This only sets a cancelled result. The activity closes when exitState fires.
        mapConfig.orderMissingState.observe(this) {
            setResult(Activity.RESULT_CANCELED)
        }

        // Finishing waits for this state when order extras sent the waypoint to the view model in
        // finishWithWaypoint.
        mapConfig.exitState.observe(this) {
            finish()
        }
    }

    /**
     * The animation runs only when the panel is actually visible, so repeated camera moves do not
     * replay it.
     */
    private fun hideBottomPanel() {
        if (binding.bottomPanel.visibility == View.VISIBLE) {
            binding.bottomPanel.startAnimation(hideAnimation)
            binding.bottomPanel.visibility = View.GONE
        }
    }

    /**
     * The panel stays hidden while the address list is open or the search editor has focus, so it
     * cannot cover them.
     */
    private fun showBottomPanel() {
        if (binding.bottomPanel.visibility == View.VISIBLE) {
            return
        }

        if (binding.vAddressesList.visibility == View.VISIBLE) {
            return
        }

        if (binding.vAddressSearch.isEditorFocused()) {
            return
        }

        binding.bottomPanel.startAnimation(showAnimation)
        binding.bottomPanel.visibility = View.VISIBLE
    }

    /**
     * Pending delayed posts would otherwise touch views after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps an unconsumed skip across recreation, so a rotation before the first idle still
        // skips that geocode.
        outState.putBoolean("BUNDLE_SKIP_INITIAL_SEARCH", skipInitialSearch)
    }

    private fun onMapSearchClick(view: View) {
        analyticsProvider.get().logEvent("cSearchMap")
        // The tag set by the addresses observer is sent back as the selected waypoint.
        val response = binding.titleText.tag as WaypointResponse
        finishWithWaypoint(position, response)
    }

    private fun searchBarFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            hideBottomPanel()
        } else {
            // When focus is lost, the typed text and list are cleared and the centre is geocoded
            // at once, without the idle delays.
            binding.vAddressSearch.setQueryString("")
            binding.vAddressesList.hide()

            markerAnimator.start()
            lifecycleScope.launch {
                mapConfig.reverseGeocode(resolveCurrentLocation())
            }
        }
    }

    /**
     * The progress bar is shown first so the addresses observer treats the answer as a list. Blank text
     * geocodes the chosen city's location, or else the map center.
     */
    private fun searchByString(text: String) {
        binding.vAddressSearch.setProgressBarVisible(true)
        if (!text.isBlank()) {
            val cityId = binding.vAddressSearch.getCityId()
            mapConfig.searchAddresses(cityId, text)
        } else {
            val cityData = binding.vAddressSearch.getCityData()
            lifecycleScope.launch {
                // A chosen city's location is preferred. Without one, the current map centre is
                // used.
                val location = cityData?.location ?: resolveCurrentLocation()
                mapConfig.reverseGeocode(location)
            }
        }
    }

    private fun selectAddress(waypointResponse: WaypointResponse) {

        // Only the four listed types act; any other type is ignored.
        when (waypointResponse.pointType) {
            WaypointType.CITY -> {
                binding.vAddressSearch.setCityData(waypointResponse)
                waypointResponse.location?.let {
                    // Recentres on the city while keeping the current zoom and bearing. The
                    // resulting camera idle then geocodes the new centre unless the skip flag is
                    // set.
                    MapRoutes.runOnMap(mapBinding.vMap) { map: MapLibreMap, _ ->
                        mapConfig.postPosition(
                            MapViewModel.MapPosition(
                                it.latitude,
                                it.longitude,
                                map.cameraPosition.zoom,
                                map.cameraPosition.bearing
                            )
                        )
                    }
                }

            }

            WaypointType.ENDPOINT,
            WaypointType.INTERCITY_ENDPOINT -> {
                // Endpoints finish at once with the original position index.
                finishWithWaypoint(position, waypointResponse)

            }

            // A street only fills the search field and shows the hint popup. Nothing is returned.
            WaypointType.STREET -> {
                binding.vAddressSearch.setCityData(waypointResponse)
                binding.vAddressSearch.setQueryString(waypointResponse.streetName)
                binding.vAddressSearch.showHintPopup()
            }

            else -> {}
        }
    }

    private fun setupStartPosition(response: WaypointResponse?) {
        // Called on first creation or when selectedWaypoint emits. Either way it reveals the bar
        // and the centre marker before positioning.
        binding.includedBar.root.visibility = View.VISIBLE
        binding.ivPlace.visibility = View.VISIBLE

        // A waypoint passed with the intent takes priority over the given one
        val waypointResponse = intent?.getParcelableExtra<WaypointResponse>("extra_waypoint")
            ?: response

        // Returns without moving the camera when neither a waypoint location nor a last known
        // location exists.
        val location = waypointResponse?.location ?: PriravikApplication.lastLocation ?: return
        // Centres the map on the location at zoom 17.0.
        mapConfig.postPosition(MapViewModel.MapPosition(location.latitude, location.longitude, 17.0))
    }

}
