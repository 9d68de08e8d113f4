/*
 * Shows one image marker at a chosen position on a MapLibre map and hides it again, with the image
 * resource and icon size fixed per instance. attachToMap registers the source and the bitmap under
 * the name the symbol layer uses. show replaces the source's point and sets the shown flag, while
 * hide clears the source only while that flag is set. Nothing here adds the layer to a style.
 */
package app.driver

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.lifecycle.DefaultLifecycleObserver
import app.model.Position
import map.clearSource
import map.resourceToBitmap
import map.toPoint
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonSource
import markers.MarkerIds
import icons.IconUtils

class PointMarkerOverlay(private val context: Context,
                         @DrawableRes
                         private val imageResId: Int,
                         iconSize: Float
): DefaultLifecycleObserver {

    private val source by lazy(PointSourceFactory)

    /**
     * Set by show and reset by hide, so repeated hides don't clear the source again.
     */
    private var shown = false

    val layers = listOf(
        SymbolLayer("point-marker-layer", "point-marker-source")
            .withProperties(
                PropertyFactory.iconImage("point-img"),
                PropertyFactory.iconColor(
                    IconUtils.resolve(context,
                    MarkerIds.pointMarker)
                ),
                PropertyFactory.iconSize(iconSize),
                PropertyFactory.iconAllowOverlap(true)
            )
    )

    init {
        // Reading the lazy source here creates it during construction.
        source.setVolatile(true)
    }

    fun hide() {
        if(shown) {
            shown = false

            source.clearSource()
        }
    }

    fun attachToMap(map: MapLibreMap) {
        with(map) {
            getStyle { style ->
                with(style) {
                    addSource(source)
                    // The true flag registers the bitmap as an SDF image, which is what lets the
                    // layer's iconColor tint it.
                    addImage("point-img",
                        context.resourceToBitmap(imageResId),
                        true
                    )
                }
            }
        }
    }

    fun show(data: Position) {
        shown = true

        with(source) {
            // Each call replaces the earlier point rather than adding a second marker.
            setGeoJson(data.toPoint())
        }
    }

    private object PointSourceFactory: () -> GeoJsonSource {
        override fun invoke() = GeoJsonSource("point-marker-source")
    }

    companion object
}
