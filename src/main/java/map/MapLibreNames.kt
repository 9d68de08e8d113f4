package map

import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdate
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.gestures.AndroidGesturesManager
import org.maplibre.android.gestures.MoveGestureDetector
import org.maplibre.android.gestures.RotateGestureDetector
import org.maplibre.android.gestures.StandardScaleGestureDetector
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style
import org.maplibre.android.maps.UiSettings
import org.maplibre.android.style.layers.PropertyValue
import org.maplibre.android.style.layers.SymbolLayer

// MapLibre's members under the short names that the map view binder calls them by.

internal fun MapView.r(callback: (MapLibreMap) -> Unit) = getMapAsync(callback)

internal fun MapLibreMap.T(position: CameraPosition) = setCameraPosition(position)

internal fun MapLibreMap.h(update: CameraUpdate, durationMs: Int, easingInterpolator: Boolean) =
    easeCamera(update, durationMs, easingInterpolator)

internal fun MapLibreMap.u(): Style? = style

internal fun MapLibreMap.Y(builder: Style.Builder) = setStyle(builder)

internal fun MapLibreMap.w(): UiSettings = uiSettings

internal fun MapLibreMap.m(): AndroidGesturesManager = gesturesManager

internal fun MapLibreMap.b(onIdle: () -> Unit) = addOnCameraIdleListener { onIdle() }

internal fun CameraPosition.Builder.e(zoom: Double): CameraPosition.Builder = zoom(zoom)

internal fun CameraPosition.Builder.a(bearing: Double): CameraPosition.Builder = bearing(bearing)

internal fun CameraPosition.Builder.b(): CameraPosition = build()

internal fun Style.Builder.f(json: String): Style.Builder = fromJson(json)

internal fun LatLng.a(): Double = latitude

internal fun LatLng.b(): Double = longitude

internal fun UiSettings.j0(enabled: Boolean) = setCompassEnabled(enabled)

internal fun UiSettings.o0(enabled: Boolean) = setLogoEnabled(enabled)

internal fun UiSettings.D0(enabled: Boolean) = setAttributionEnabled(enabled)

internal fun UiSettings.u0(enabled: Boolean) = setFlingVelocityAnimationEnabled(enabled)

internal fun UiSettings.w0(threshold: Long) = setFlingThreshold(threshold)

internal fun UiSettings.x0(baseTimeMs: Long) = setFlingAnimationBaseTime(baseTimeMs)

internal fun AndroidGesturesManager.b(): MoveGestureDetector = moveGestureDetector

internal fun AndroidGesturesManager.d(): RotateGestureDetector = rotateGestureDetector

internal fun AndroidGesturesManager.e(): StandardScaleGestureDetector = standardScaleGestureDetector

internal fun MoveGestureDetector.E(thresholdPx: Int) = setMoveThreshold(thresholdPx.toFloat())

internal fun RotateGestureDetector.H(degrees: Float) = setAngleThreshold(degrees)

internal fun StandardScaleGestureDetector.G(thresholdPx: Int) = setSpanSinceStartThreshold(thresholdPx.toFloat())

internal fun SymbolLayer.f(vararg properties: PropertyValue<*>) = setProperties(*properties)
