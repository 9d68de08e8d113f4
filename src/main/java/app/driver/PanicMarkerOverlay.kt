/*
 * Shows a single circle marker at a given position on a MapLibre map, filled and outlined with the
 * panic colours. The source is created at construction, and attachToMap adds it to the map's style
 * once that style is available. updateLocation replaces the source's geometry with the given
 * position. Nothing here adds the circle layer to a style.
 */
package app.driver

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import app.model.Position
import map.ColorRes
import map.toPoint
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.style.layers.CircleLayer
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.sources.GeoJsonSource

class PanicMarkerOverlay(context: Context): DefaultLifecycleObserver {

    private val source by lazy(PanicSourceFactory)

    val layers = listOf(
        CircleLayer("panic-marker-layer", "panic-marker-source")
            .withProperties(
                PropertyFactory.circleColor(
                    context.getColor(ColorRes.panicFill)
                ),
                PropertyFactory.circleRadius(10f),
                PropertyFactory.circleStrokeWidth(2f),
                PropertyFactory.circleStrokeColor(
                    context.getColor(ColorRes.panicStroke)
                )
            )
    )

    init {
        // Reading the lazy source here creates it during construction.
        source.setVolatile(true)
    }

    fun attachToMap(map: MapLibreMap) {
        with(map) {
            getStyle { style ->
                with(style) {
                    addSource(source)
                }
            }
        }
    }

    fun updateLocation(data: Position) {
        with(source) {
            // Each call replaces the previous point, so the source holds one marker at a time.
            setGeoJson(data.toPoint())
        }
    }

    private object PanicSourceFactory: () -> GeoJsonSource {
        override fun invoke() = GeoJsonSource("panic-marker-source")
    }

    companion object
}
