package map

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import dagger.Lazy as DepsProvider
import delegates.getValue
import map.MapDependencies as MapDeps
import app.livedata.PendingLiveData
import app.model.Position
import app.model.ThemeMode
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ui.CoroutineViewModel

abstract class MapViewModel(
    private val depsProvider: DepsProvider<MapDeps>,
    private val animated: Boolean = true
) : CoroutineViewModel() {

    /**
     * Resolved from depsProvider through the imported getValue delegate; stateFlow and init both
     * use it, so the dependencies are needed as soon as the view model is built.
     */
    private val deps: MapDeps by depsProvider

    data class StyleState(
        val json: String = "",
        val appTheme: ThemeMode = ThemeMode.LightTheme.LIGHT
    )

    /**
     * Each style JSON is paired with the theme loaded at that moment. Errors are swallowed by
     * catch, so subscribers keep the last value, which starts as the default StyleState. The
     * upstream stays collected for 5000 ms after the last subscriber leaves.
     */
    val stateFlow = deps.observeMapStyle.observeMapStyle().map { json ->
        val theme = deps.getAppTheme.loadTheme()
        StyleState(json, theme)
    }.catch { }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = StyleState()
    )

    data class AnimateToPositionConfig(val position: MapPosition, val duration: Int, val ease: Boolean)

    private val _positionFlow = PendingLiveData<MapPosition>()
    val positionFlow: LiveData<MapPosition> = _positionFlow

    /**
     * Every camera move in this class ends here through animateToPosition; postValue lets both the
     * init collector and the zoom coroutines publish.
     */
    private val _animateToPositionFlow = PendingLiveData<AnimateToPositionConfig>()
    val animateToPositionFlow: LiveData<AnimateToPositionConfig> = _animateToPositionFlow

    private val _buttonsFlow = MutableStateFlow(ButtonsState())
    val buttonsFlow = _buttonsFlow.asStateFlow()

    private val _copyrightFlow = MutableStateFlow(CopyrightState(false))
    val copyrightFlow = _copyrightFlow.asStateFlow()

    private val _driverMarkerStateFlow = MutableStateFlow(DriverMarkerState())
    val driverMarkerStateFlow = _driverMarkerStateFlow.asStateFlow()

    /**
     * At most one job of each kind runs, because starting a new one cancels the previous one; the
     * position collector checks both to hold off camera moves.
     */
    private var zoomInJob: Job? = null
    private var zoomOutJob: Job? = null

    /**
     * Last camera position reported by the view; while it is null, resetPosition, zoomIn and
     * zoomOut return without doing anything.
     */
    protected val positionStateFlow = MutableStateFlow<MapPosition?>(null)

    private val _trackingStateFlow = MutableStateFlow(false)
    val trackingStateFlow = _trackingStateFlow.asStateFlow()

    /**
     * While true, the next tracked position moves the camera to zoom 17 with easing. The collector
     * and stopTracking set it back to true.
     */
    private var followEnabled = true

    companion object {
        private var introPlayed = false
    }

    init {
        viewModelScope.launch {
            val isDeliveryMode = deps.canShowZoomButtons()
            _buttonsFlow.update {
                it.copy(
                    zoomInButton = it.zoomInButton.copy(isVisible = isDeliveryMode),
                    zoomOutButton = it.zoomOutButton.copy(isVisible = isDeliveryMode)
                )
            }
        }

        viewModelScope.launch {
            if (introPlayed) return@launch else introPlayed = true
            _copyrightFlow.update { it.copy(isVisible = true) }
            delay(TimeUnit.SECONDS.toMillis(2))
            _copyrightFlow.update { it.copy(isVisible = false) }
        }

        // The first position is handled right away, later ones are debounced.
        var skipInitialDebounce = true
        // Equal consecutive positions are dropped. The debounce becomes 600 ms only after a
        // position gets past the zoom-job check below.
        deps.observeCurrentPosition.observePosition()
            .filterNotNull()
            .distinctUntilChanged()
            .debounce { if (skipInitialDebounce) 0L else 600L }
            .combine(_trackingStateFlow) { driverPosition, tracking ->
                // Leave the camera alone while a zoom animation runs in tracking mode.
                if (tracking && animated && (zoomInJob?.isActive == true || zoomOutJob?.isActive == true)) return@combine
                skipInitialDebounce = false

                _driverMarkerStateFlow.update {
                    it.copy(
                        position = driverPosition,
                        isValidPosition = deps.locationValidator.isInsideZone(driverPosition),
                        trackEnabled = tracking && animated
                    )
                }
                _buttonsFlow.update {
                    it.copy(
                        trackLocationButton = it.trackLocationButton.copy(isEnabled = !tracking)
                    )
                }
                // Animated tracking: the first update after tracking starts goes to zoom 17 with
                // easing. Later updates keep the camera's current zoom and skip easing.
                if (animated) {
                    if (tracking) {
                        val state = positionStateFlow.value
                        if (!followEnabled && state != null) {
                            // Follow the driver's heading only when moving fast enough.
                            val bearing =
                                if (driverPosition.speed >= 5f) driverPosition.bearing else state.bearing.toFloat()
                            animateToDriver(driverPosition.copy(bearing = bearing), state.zoom, false)
                        } else {
                            animateToDriver(driverPosition, 17.0, true)
                        }
                        followEnabled = false
                    } else {
                        followEnabled = true
                    }
                } else {
                    // Non-animated mode moves the camera once per tracking session, north-up at
                    // zoom 17; followEnabled comes back only through stopTracking.
                    if (tracking) {
                        if (followEnabled) {
                            followEnabled = false
                            animateToDriver(driverPosition.copy(bearing = 0f), 17.0, true)
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    private fun animateToDriver(position: Position, zoom: Double, ease: Boolean) {
        val newPosition = MapPosition(
            position.latitude,
            position.longitude,
            zoom,
            position.bearing.toDouble()
        )
        // Uses the same 600 ms as the debounce interval between later positions.
        animateToPosition(newPosition, 600, ease)
    }

    fun animateToPosition(position: MapPosition, duration: Int, ease: Boolean = true) {
        _animateToPositionFlow.postValue(AnimateToPositionConfig(position, duration, ease))
    }

    fun postPosition(position: MapPosition) {
        _positionFlow.postValue(position)
    }

    fun resetPosition() {
        val state = positionStateFlow.value ?: return
        deps.mapButtonsAnalytics.selectNavigation1()
        stopTracking()
        // Tracking is stopped first so later positions stop moving the camera. Latitude, longitude
        // and zoom are kept, and only the bearing is reset, over 300 ms.
        val position = state.copy(bearing = 0.0)
        animateToPosition(position, 300)
    }

    fun updatePosition(position: MapPosition) {
        positionStateFlow.value = position
        _buttonsFlow.update {
            // For example, at zoom 17.5 zoom-in stays enabled, and at exactly 18 or 1 the matching
            // button turns off. The compass is enabled only when the bearing is above 1.
            it.copy(
                zoomInButton = it.zoomInButton.copy(isEnabled = position.zoom < 18),
                zoomOutButton = it.zoomOutButton.copy(isEnabled = position.zoom > 1),
                compassButton = it.compassButton.copy(isEnabled = position.bearing > 1)
            )
        }
    }

    fun startTracking() {
        deps.mapButtonsAnalytics.selectNavigation2()
        _trackingStateFlow.value = true
    }

    fun stopTracking() {
        _trackingStateFlow.value = false
        // In animated mode the collector resets followEnabled when tracking turns false, so only
        // the non-animated case needs it here.
        if (!animated) {
            followEnabled = true
        }
    }

    fun zoomIn() {
        val state = positionStateFlow.value ?: return
        deps.mapButtonsAnalytics.selectNavigation3()
        zoomInJob?.cancel()
        // Steps one zoom level every 500 ms from the position captured at the press, until
        // cancelZoomIn or the limit. For example, starting from 16.5 it posts 17.5 and then 18.5,
        // then stops.
        zoomInJob = viewModelScope.launch {
            var zoom = state.zoom
            while (isActive && zoom < 18.0) {
                zoom++
                val position = state.copy(zoom = zoom)
                animateToPosition(position, 500)
                delay(500)
            }
        }
    }

    fun cancelZoomIn() {
        zoomInJob?.cancel()
    }

    fun zoomOut() {
        val state = positionStateFlow.value ?: return
        deps.mapButtonsAnalytics.selectNavigation4()
        zoomOutJob?.cancel()
        // Mirror of zoomIn: starting from 3.0 it posts 2.0 and then 1.0, then stops.
        zoomOutJob = viewModelScope.launch {
            var zoom = state.zoom
            while (isActive && zoom > 1.0) {
                zoom--
                val position = state.copy(zoom = zoom)
                animateToPosition(position, 500)
                delay(500)
            }
        }
    }

    fun cancelZoomOut() {
        zoomOutJob?.cancel()
    }

    /**
     * Camera state passed both ways: reported by the view through updatePosition and sent out
     * through the position and animation LiveData.
     */
    data class MapPosition(
        val latitude: Double,
        val longitude: Double,
        val zoom: Double,
        val bearing: Double = 0.0
    )

    /**
     * trackEnabled is true only while tracking in animated mode; isValidPosition comes from the
     * zone check.
     */
    data class DriverMarkerState(
        val position: Position? = null,
        val isValidPosition: Boolean = false,
        val trackEnabled: Boolean = false
    )

    data class Button(
        val isVisible: Boolean = true,
        val isEnabled: Boolean = false
    )

    /**
     * The zoom buttons stay hidden until init reads canShowZoomButtons. All buttons stay disabled
     * until the first updatePosition call or position update sets them.
     */
    data class ButtonsState(
        val zoomInButton: Button = Button(false, false),
        val zoomOutButton: Button = Button(false, false),
        val compassButton: Button = Button(true, false),
        val trackLocationButton: Button = Button(true, false)
    )

    data class CopyrightState(val isVisible: Boolean)
}
