package map

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.driver.DriverMarker
import app.model.ThemeMode
import app.res.values.launchWhenStarted
import app.ui.helpers.isDarkTheme
import app.ui.widgets.dpToPx
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.Locale
import kotlinx.coroutines.launch
import databinding.LayoutMapBinding
import colors.ColorRes
import attrs.AttrRes
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.expressions.Expression
import styling.WidgetColors

internal fun bindMapView(
  binding: LayoutMapBinding,
  lifecycleOwner: LifecycleOwner,
  viewModel: MapViewModel,
  driverMarker: DriverMarker,
) {
  setupMap(binding, viewModel)
  bindButtonListeners(binding, viewModel)
  setupCopyright(binding)

  // Registered as an observer, the marker receives the owner's lifecycle events for as long as the
  // owner lives.
  lifecycleOwner.lifecycle.addObserver(driverMarker)

  MapRoutes.runOnMap(binding.vMap) { map, _ -> driverMarker.attachToMap(map) }

  // Each collector gets its own child coroutine because collect suspends until its flow ends. A
  // second collect placed after the first in one coroutine would never start.
  lifecycleOwner.launchWhenStarted {
    launch { viewModel.stateFlow.collect { applyStyleState(binding, it) } }
    launch { viewModel.buttonsFlow.collect { applyButtonsState(binding, it) } }
    launch { viewModel.copyrightFlow.collect { applyCopyrightState(binding, it) } }
    launch { viewModel.driverMarkerStateFlow.collect { bindDriverMarker(binding, it, driverMarker) } }
  }

  // Position updates jump the camera straight to the target with no animation.
  viewModel.positionFlow.observe(lifecycleOwner) { position ->
    MapRoutes.runOnMap(binding.vMap) { map, _ ->
      map.setCameraPosition(
        CameraPosition.Builder()
          .target(LatLng(position.latitude, position.longitude))
          .zoom(position.zoom)
          .bearing(position.bearing)
          .build()
      )
    }
  }

  // Animated moves ease the camera for config.duration instead of jumping.
  viewModel.animateToPositionFlow.observe(lifecycleOwner) { config ->
    MapRoutes.runOnMap(binding.vMap) { map, _ ->
      map.easeCamera(
        CameraUpdateFactory.newCameraPosition(
          CameraPosition.Builder()
            .target(LatLng(config.position.latitude, config.position.longitude))
            .zoom(config.position.zoom)
            .bearing(config.position.bearing)
            .build()
        ),
        config.duration,
        !config.ease
      )
    }
  }
}

private fun applyButtonsState(
  binding: LayoutMapBinding,
  state: MapViewModel.ButtonsState,
) {
  applyButtonState(binding.btnZoomIn, state.zoomInButton)
  applyButtonState(binding.btnZoomOut, state.zoomOutButton)
  applyButtonState(binding.btnCompass, state.compassButton)
  applyButtonState(binding.btnTrackLocation, state.trackLocationButton)
}

private fun applyButtonState(
  button: FloatingActionButton,
  state: MapViewModel.Button,
) {
  button.visibility = if (state.isVisible) View.VISIBLE else View.GONE
  button.isEnabled = state.isEnabled
  // Disabled buttons stay visible but dimmed from 0.85 to 0.45 alpha. Only isVisible removes a
  // button from layout, through GONE.
  button.alpha = if (state.isEnabled) 0.85f else 0.45f
}

private fun applyCopyrightState(
  binding: LayoutMapBinding,
  state: MapViewModel.CopyrightState,
) {
  if (state.isVisible) {
    // Cancelling a running fade-out stops its end action from setting GONE after the view has just
    // been shown again.
    binding.tvCopyright.animate().cancel()
    binding.tvCopyright.alpha = 1f
    binding.tvCopyright.visibility = View.VISIBLE
  } else {
    // The view fades to transparent over 500 ms and only leaves the layout once the fade ends.
    binding.tvCopyright.animate()
      .alpha(0f)
      .withEndAction { hideCopyright(binding) }
      .setDuration(500L)
  }
}

private fun hideCopyright(binding: LayoutMapBinding) {
  binding.tvCopyright.visibility = View.GONE
}

private fun bindDriverMarker(
  binding: LayoutMapBinding,
  state: MapViewModel.DriverMarkerState,
  driverMarker: DriverMarker,
) {
  MapRoutes.runOnMap(binding.vMap) { _, _ ->
    if (state.position == null) {
      driverMarker.hide()
      return@runOnMap
    }

    driverMarker.update(
      DriverMarker.Config(
        position = state.position,
        isValid = state.isValidPosition,
        trackEnabled = state.trackEnabled,
      )
    )
  }
}

private fun applyStyleState(
  binding: LayoutMapBinding,
  style: MapViewModel.StyleState,
) {
  binding.vMap.getMapAsync { map ->
    applyStyleToMap(style, binding, map)
  }
}

private fun applyStyleToMap(
  style: MapViewModel.StyleState,
  binding: LayoutMapBinding,
  map: MapLibreMap,
) {
  // The style is only ever set once: after the map has a style, later states are ignored. A state
  // with empty JSON is also dropped.
  if (map.style != null) return
  if (style.json.isEmpty()) return
  val context = binding.root.context
  val currentTheme = resolveMapStyle(context)
  // A style is applied only when its theme matches the current dark or light configuration. For
  // example, on a dark device a state carrying ThemeMode.LightTheme.LIGHT is skipped, and the map
  // waits for a later dark state.
  if (currentTheme == style.appTheme) {
    map.setStyle(
      Style.Builder().fromJson(style.json)
    )
  }
}

private fun resolveMapStyle(context: Context): ThemeMode {
  return if (context.isDarkTheme()) ThemeMode.DarkTheme.DARK else ThemeMode.LightTheme.LIGHT
}

private fun bindButtonListeners(binding: LayoutMapBinding, viewModel: MapViewModel) {
  binding.btnZoomIn.setOnTouchListener(ZoomTouchListener(viewModel, isZoomIn = true))
  binding.btnZoomOut.setOnTouchListener(ZoomTouchListener(viewModel, isZoomIn = false))
  binding.btnCompass.setOnClickListener { onCompassClick(viewModel, it) }
  binding.btnTrackLocation.setOnClickListener { onTrackLocationClick(viewModel, it) }
}

/**
 * The compass button resets the camera position, and the track button starts tracking; the clicked
 * view is not used.
 */
private fun onCompassClick(viewModel: MapViewModel, view: View) = viewModel.resetPosition()
private fun onTrackLocationClick(viewModel: MapViewModel, view: View) = viewModel.startTracking()

private fun setupCopyright(binding: LayoutMapBinding) {
  binding.tvCopyright.movementMethod = LinkMovementMethod.getInstance()
  binding.tvCopyright.setLinkTextColor(
    binding.root.context.getColor(ColorRes.linkText)
  )
}

private fun setupMap(binding: LayoutMapBinding, viewModel: MapViewModel) {
  val vMap = binding.vMap
  val context = binding.root.context
  val colorCode = WidgetColors.resolveColor(context, AttrRes.mapForeground)
  vMap.foreground = ColorDrawable(colorCode)
  // Returning false leaves the touch unconsumed, so the map still handles the gesture after
  // tracking is stopped.
  vMap.setOnTouchListener { _, _ ->
    viewModel.stopTracking()
    false
  }

  MapRoutes.runOnMap(vMap) { map, style ->
    map.uiSettings.setAttributionEnabled(false)
    map.uiSettings.setLogoEnabled(false)
    map.uiSettings.setCompassEnabled(false)
    // Fling animations use a 250 ms base time and start only above a 500 threshold.
    map.uiSettings.setFlingAnimationBaseTime(250L)
    map.uiSettings.setFlingThreshold(500L)
    map.uiSettings.setFlingVelocityAnimationEnabled(true)

    // Gesture thresholds are given in dp and converted to pixels: 5 dp for a pan and 8 dp of span
    // change for a pinch. A rotation needs 1.5 degrees.
    map.gesturesManager.moveGestureDetector.setMoveThreshold(context.dpToPx(5).toFloat())
    map.gesturesManager.rotateGestureDetector.setAngleThreshold(1.5f)
    map.gesturesManager.standardScaleGestureDetector.setSpanSinceStartThreshold(context.dpToPx(8).toFloat())

    map.addOnCameraIdleListener {
      val position = map.cameraPosition
      // A camera without a target sends no position to the view model.
      position.target?.let { target ->
        viewModel.updatePosition(
          MapViewModel.MapPosition(
            target.latitude,
            target.longitude,
            position.zoom,
            position.bearing
          )
        )
      }
    }

    // Label names in the device language, falling back to the default name
    val expression = Expression.coalesce(
      Expression.get("name_" + Locale.getDefault().language),
      Expression.get("name")
    )

    // Only symbol layers whose id contains "_names", in any letter case, get the localized label.
    // With a German locale, for example, a label reads "name_de" and falls back to "name" when
    // that field is missing.
    style.layers
      .filter { it.id.contains("_names", true) }
      .filterIsInstance<SymbolLayer>()
      .forEach { it.setProperties(PropertyFactory.textField(expression)) }
  }
}

/** The binder as the map fragments call it, on their map layout's binding. */
@JvmName("bindLayoutMapView")
internal fun LayoutMapBinding.bindMapView(
  lifecycleOwner: LifecycleOwner,
  viewModel: MapViewModel,
  driverMarker: DriverMarker,
) = bindMapView(this, lifecycleOwner, viewModel, driverMarker)

/** The binder as the map activities call it. */
internal object MapStateBinder {
  // The package-qualified call is needed here. Unqualified, bindMapView would resolve to this
  // member itself and recurse.
  fun bindMapView(
    binding: LayoutMapBinding,
    lifecycleOwner: LifecycleOwner,
    viewModel: MapViewModel,
    driverMarker: DriverMarker,
  ) = map.bindMapView(binding, lifecycleOwner, viewModel, driverMarker)
}
