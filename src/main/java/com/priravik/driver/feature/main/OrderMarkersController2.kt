/*
 * Draws orders as price-labelled markers on a MapLibre map, merging nearby ones into numbered
 * clusters and showing one selected order with its own highlighted marker. attach stores the map,
 * adds the two GeoJSON sources to its style and registers a tap handler. createLayers only builds
 * the layers that read those sources, so the caller must add them to the style. update renders one
 * bitmap per order with LabelRenderer, registers each bitmap under an id the layer expressions can
 * rebuild from the order id, then fills the sources. detach empties what update filled, and
 * onDestroy drops the map, so update must come after attach to have any effect.
 */
package com.priravik.driver.feature.main

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.widgets.dpToPx
import app.ui.widgets.pxToDp
import com.priravik.remote.dto.OrderShortInformation
import drawing.LabelRenderer
import map.ColorRes
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style
import org.maplibre.android.style.layers.CircleLayer
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonOptions
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.Point
import org.maplibre.android.style.expressions.Expression
import kotlin.math.min

/**
 * onMarkerClick receives the id of a tapped single marker; taps on clusters only move the camera.
 */
class OrderMarkersController2(
    private val context: Context,
    private val onMarkerClick: (orderId: Long) -> Unit
) : DefaultLifecycleObserver {

    /**
     * Stays null until attach and is reset by onDestroy; update and detach use safe calls, so they
     * do nothing while it is null.
     */
    private var map: MapLibreMap? = null
    /**
     * These two flags record whether each source currently holds data, so detach and applyStyle
     * clear a source only when something was put into it.
     */
    private var markersShown = false
    private var selectedShown = false

    /**
     * Points within 50 px of each other merge into cluster features carrying "point_count" up to
     * zoom 17; at higher zooms every order is drawn as its own marker.
     */
    private val ordersSource by lazy {
        GeoJsonSource(
            "order-markers-source", GeoJsonOptions()
                .withCluster(true)
                .withClusterMaxZoom(17)
                .withClusterRadius(50)
        )
    }

    private val selectedOrderSource by lazy {
        GeoJsonSource("selected-order-markers-source")
    }

    private val markerFactory by lazy { LabelRenderer(context) }

    init {
        ordersSource.setVolatile(true)
        selectedOrderSource.setVolatile(true)
    }

    /**
     * Holds the image ids last registered on the style, so the next applyStyle or detach removes
     * exactly those and no others.
     */
    private val addedImageIds = LinkedHashSet<String>()

    /**
     * A missing coordinate falls back to 0.0, so an order with no position is drawn at longitude
     * 0, latitude 0. The id is stored as a string so the layers can concatenate it into an image
     * name.
     */
    private fun toFeature(order: OrderShortInformation): Feature {
        val lng = order.longitude ?: 0.0
        val lat = order.latitude ?: 0.0

        val point = Point.fromLngLat(lng, lat)
        return Feature.fromGeometry(point).apply {
            addStringProperty("order-id", "${order.id}")
        }
    }

    private fun toFeatureCollection(data: Config): FeatureCollection {
        return data.orders
            .map { toFeature(it) }
            .let(FeatureCollection::fromFeatures)
    }

    /**
     * Ids follow the prefixes used in createLayers, e.g. order 42 gets "order-marker-img-42" and,
     * when selected, also "selected-order-marker-img-42" rendered with the selected flag true. A
     * missing price gives an empty label.
     */
    private fun buildImages(data: Config): HashMap<String, Bitmap> {
        val result = mutableListOf<Pair<String, Bitmap>>()
        for (order in data.orders) {
            val id = "order-marker-img-${order.id}"
            val text = order.priceInfo?.priceString ?: ""
            val icon =
                markerFactory.render(text, false, order.hasArrow, order.hasAuction)
            result.add(id to icon)
        }
        val selectedOrder = data.selectedOrder
        if (selectedOrder != null) {
            val id = "selected-order-marker-img-${selectedOrder.id}"
            val text = selectedOrder.priceInfo?.priceString ?: ""
            val icon =
                markerFactory.render(text, true, selectedOrder.hasArrow, selectedOrder.hasAuction)
            result.add(id to icon)
        }
        // If two orders share an id, the later bitmap replaces the earlier one in the map.
        return hashMapOf(*result.toTypedArray())
    }

    private fun removeImages(style: Style) {
        for (imgId in addedImageIds) {
            style.removeImage(imgId)
        }
        addedImageIds.clear()
    }

    private fun addSources(style: Style) {
        style.addSource(ordersSource)
        style.addSource(selectedOrderSource)
    }

    /**
     * Only the single-marker and cluster-background layers are queried, so taps on cluster numbers
     * or the selected marker hit nothing here. Returning true consumes the tap; false lets other
     * map click listeners handle it.
     */
    private fun onMapClick(map: MapLibreMap, point: LatLng): Boolean {
        val pixel = map.projection.toScreenLocation(point)
        val features =
            map.queryRenderedFeatures(pixel, "order-markers-layer", "cluster-background-layer")
        val orderFeature = features.firstOrNull()
        if (orderFeature != null) {
            // A hit carrying "point_count" is a cluster, so the camera zooms one level in but
            // never past map.maxZoomLevel. Otherwise the order id, stored as a string, is parsed
            // back to a Long for the callback.
            if (orderFeature.hasProperty("point_count")) {
                map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        point,
                        min(map.cameraPosition.zoom + 1, map.maxZoomLevel)
                    )
                )
            } else if (orderFeature.hasProperty("order-id")) {
                val orderId = orderFeature.getStringProperty("order-id").toLong()
                onMarkerClick(orderId)
            }
            return true
        }
        return false
    }

    /**
     * Old images are removed before new ones are added so ids from a previous update do not
     * linger. The images are registered before setGeoJson so the new features can find their
     * icons. markersShown becomes true even when the order list is empty.
     */
    private fun applyStyle(data: Config, style: Style) {
        for (imgId in addedImageIds) {
            style.removeImage(imgId)
        }
        addedImageIds.clear()
        val images = buildImages(data)
        addedImageIds.addAll(images.keys)
        style.addImages(images, false)
        markersShown = true
        ordersSource.setGeoJson(toFeatureCollection(data))

        val selectedOrder = data.selectedOrder
        if (selectedOrder != null) {
            selectedShown = true
            selectedOrderSource.setGeoJson(
                toFeature(selectedOrder)
            )
        } else {
            // Clearing only when the selected marker was shown avoids pushing an empty source on
            // every update.
            if (selectedShown) {
                selectedShown = false
                selectedOrderSource.setGeoJson(null as FeatureCollection?)
            }
        }
    }

    /**
     * isCluster also requires more than one point, so a feature that has "point_count" but counts
     * one point gets neither a circle nor a number.
     */
    fun createLayers(): List<Layer> {
        val pointCount = Expression.toNumber(Expression.get("point_count"))
        val isCluster = Expression.all(
            Expression.has("point_count"),
            Expression.gt(pointCount, 1)
        )

        // The filter excludes cluster features, leaving only single orders, each showing the image
        // whose name is rebuilt from its "order-id".
        val ordersLayer =
            SymbolLayer("order-markers-layer", "order-markers-source")
                .withFilter(
                    Expression.not(
                        Expression.has("point_count")
                    )
                ).withProperties(
                    PropertyFactory.iconImage(
                        Expression.concat(
                            Expression.literal("order-marker-img-"),
                            Expression.get("order-id")
                        )
                    ),
                    PropertyFactory.iconAllowOverlap(true),
                    PropertyFactory.iconAnchor("bottom")
                )

        val clusterBgLayer =
            CircleLayer("cluster-background-layer", "order-markers-source")
                .withFilter(isCluster)
                .withProperties(
                    PropertyFactory.circleRadius(pxToDp(context, 56).toFloat()),
                    PropertyFactory.circleColor(
                        Expression.color(context.getColor(ColorRes.clusterBackground))
                    ),
                    PropertyFactory.circleStrokeWidth(2f),
                    PropertyFactory.circleStrokeColor(
                        Expression.color(context.getColor(ColorRes.clusterText))
                    )
                )

        val clusterTextLayer =
            SymbolLayer("cluster-text-layer", "order-markers-source")
                .withFilter(isCluster)
                .withProperties(
                    PropertyFactory.textField(
                        Expression.get("point_count")
                    ),
                    PropertyFactory.textSize(
                        dpToPx(context, 6).toFloat()
                    ),
                    PropertyFactory.textColor(
                        Expression.color(context.getColor(ColorRes.clusterText))
                    ),
                    PropertyFactory.textFont(arrayOf("all_fonts")),
                    PropertyFactory.textAllowOverlap(true),
                    PropertyFactory.textIgnorePlacement(true)
                )

        // There is no filter because applyStyle puts at most one feature into this source.
        val selectedOrderLayer =
            SymbolLayer("selected-order-markers-layer", "selected-order-markers-source").withProperties(
                PropertyFactory.iconImage(
                    Expression.concat(
                        Expression.literal("selected-order-marker-img-"),
                        Expression.get("order-id")
                    )
                ),
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconAnchor("bottom")
            )

        // If the caller adds the layers in this list order, the selected marker draws above the
        // clusters and ordinary markers.
        return listOf(
            ordersLayer,
            clusterBgLayer,
            clusterTextLayer,
            selectedOrderLayer
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        map = null
    }

    /**
     * Both sources are only emptied, not removed, and the click listener stays registered, so a
     * later update can fill them again on the same style.
     */
    fun detach() {
        if (markersShown) {
            markersShown = false
            map?.getStyle {
                removeImages(it)
            }
            ordersSource.setGeoJson(null as FeatureCollection?)
        }

        if (selectedShown) {
            selectedShown = false
            selectedOrderSource.setGeoJson(null as FeatureCollection?)
        }
    }

    /**
     * getStyle runs addSources once the style is available. A new click listener is added on every
     * call to attach.
     */
    fun attach(map: MapLibreMap) {
        this.map = map
        map.getStyle {
            addSources(it)
        }
        map.addOnMapClickListener {
            onMapClick(map, it)
        }
    }

    /**
     * The data is applied inside the getStyle callback, so nothing happens before attach or after
     * onDestroy.
     */
    fun update(data: Config) {
        map?.getStyle { applyStyle(data, it) }
    }

    /**
     * orders feed the clustered source; selectedOrder feeds only the separate highlighted source,
     * and setting it to null clears that marker.
     */
    data class Config(
        val orders: List<OrderShortInformation>,
        val selectedOrder: OrderShortInformation?
    )
}
