/*
 * Draws an order's route as a line and its delivery addresses as symbol markers on a MapLibre map,
 * and reports taps on those markers through onAddressClicked. Two GeoJSON sources back the exposed
 * layers. attachToMap registers the sources, the marker images and the click listener, but nothing
 * here adds the layers to a style. showRoute fills both sources from a Config and sets routeShown,
 * and clearRoute empties the sources only while that flag is set.
 */
package app.driver

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import app.delivery.Address2
import app.model.Position
import map.ColorRes
import map.resourceToBitmap
import map.toPoint
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point
import app.drawable.DrawableIds
import org.maplibre.android.style.expressions.Expression

/**
 * onAddressClicked is called only with the coordinates of a Point feature found under a tap on the
 * address layer, not with arbitrary tap positions.
 */
class OrderRouteOverlay(private val context: Context,
                        private val onAddressClicked: (Position) -> Unit
) : DefaultLifecycleObserver {

    /**
     * Set by showRoute and reset by clearRoute, so a second clear in a row leaves the sources
     * untouched.
     */
    private var routeShown = false

    /**
     * The factory objects are the lazy initializers, and their source ids are the ones the layers
     * below read from, so the two must stay equal.
     */
    private val routeSource by lazy(RouteSourceFactory)
    private val addressSource by lazy(AddressSourceFactory)

    /**
     * Middle markers reuse the first-address image at half size: with three addresses, index 1
     * gets "middle-point", which falls to the default "first-address-img" and to the 0.5f size,
     * while only "last-point" selects the other image.
     */
    val layers = listOf(
        LineLayer("order-route-layer", "order-route-source")
            .withProperties(
                PropertyFactory.lineColor(
                    ContextCompat.getColor(context, ColorRes.orderRoute)),
                PropertyFactory.lineCap("round"),
                PropertyFactory.lineWidth(8f)
            ),
        // Icon image and size depend on the "point-type" property set in showRoute
        SymbolLayer("order-addresses-layer", "order-addresses-source")
            .withProperties(
                PropertyFactory.iconImage(
                    Expression.match(
                        Expression.get("point-type"),
                        Expression.literal("last-point"), Expression.literal("last-address-img"),
                        Expression.literal("first-address-img")
                    )
                ),
                PropertyFactory.iconSize(
                    Expression.match(
                        Expression.get("point-type"),
                        Expression.literal("middle-point"), Expression.literal(0.5f),
                        Expression.literal(1f)
                    )
                ),
                PropertyFactory.iconAllowOverlap(true)
            )
    )

    /**
     * Reading each lazy source here creates it during construction, so neither lazy delegate
     * defers creation past the constructor.
     */
    init {
        routeSource.setVolatile(true)
        addressSource.setVolatile(true)
    }

    fun clearRoute() {
        if(routeShown) {
            routeShown = false

            // The cast picks the FeatureCollection overload of setGeoJson for the null argument.
            routeSource.setGeoJson(null as FeatureCollection?)
            addressSource.setGeoJson(null as FeatureCollection?)
        }
    }

    fun attachToMap(map: MapLibreMap) {
        with(map) {
            // Reports the position of a clicked address marker; other clicks are not consumed
            addOnMapClickListener { mapPosition ->
                map.queryRenderedFeatures(
                    map.projection.toScreenLocation(mapPosition),
                    "order-addresses-layer"
                ).firstOrNull()?.geometry()?.let { geometry ->
                    (geometry as? Point)?.let {
                        // GeoJSON points hold longitude before latitude, so the coordinates are
                        // read by name to build the latitude-first Position.
                        onAddressClicked(Position(it.latitude(), it.longitude()))
                        return@addOnMapClickListener true
                    }
                }

                // Reached when no address feature is under the tap, or when the first one found is
                // not a Point.
                return@addOnMapClickListener false
            }

            // Registration waits for the style callback, and the image names must match the
            // literals that the address layer's icon-image match expression returns.
            getStyle { style ->
                with(style) {
                    addSource(routeSource)
                    addSource(addressSource)
                    addImages(
                        hashMapOf(
                            "first-address-img" to context.resourceToBitmap(DrawableIds.firstAddressMarker),
                            "last-address-img" to context.resourceToBitmap(DrawableIds.lastAddressMarker)
                        )
                    )
                }
            }
        }
    }

    fun showRoute(data: Config) {
        // The flag is set even when both lists are empty.
        routeShown = true

        with(routeSource) {
            // The whole route becomes a single LineString, with vertices in list order, drawn by
            // the line layer.
            setGeoJson(LineString.fromLngLats(data.route.map { it.toPoint() }))
        }

        with(addressSource) {
            setGeoJson(
                FeatureCollection.fromFeatures(
                    data.addresses.mapIndexed { index, address ->
                        Feature.fromGeometry(address.position.toPoint()).apply {
                            // With one address, index 0 is also lastIndex and the first branch
                            // wins, giving "first-point". Two addresses become "first-point" and
                            // "last-point", and only lists of three or more produce
                            // "middle-point".
                            addStringProperty("point-type",
                                if(index == 0) {
                                    "first-point"
                                } else if(index == data.addresses.lastIndex) {
                                    "last-point"
                                } else {
                                    "middle-point"
                                }
                            )
                        }
                    }
                )
            )
        }
    }

    /**
     * route supplies the line's vertices, and the order of addresses decides which entries get the
     * first and last marker types.
     */
    data class Config(
        val route: List<Position>,
        val addresses: List<Address2>
    )

    /**
     * Implementing the function type lets the object be passed straight to lazy as its
     * initializer.
     */
    private object RouteSourceFactory: () -> GeoJsonSource {
        override fun invoke() = GeoJsonSource("order-route-source")
    }

    private object AddressSourceFactory: () -> GeoJsonSource {
        override fun invoke() = GeoJsonSource("order-addresses-source")
    }

    companion object {
        /** A [Config], under the name the order maps build it by. */
        @Suppress("FunctionName")
        fun OrderConfig(route: List<Position>, addresses: List<Address2>) = Config(route, addresses)
    }
}
