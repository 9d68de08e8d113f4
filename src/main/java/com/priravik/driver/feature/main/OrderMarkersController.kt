/*
 * Draws orders as markers on a MapLibre map, merges nearby ones into circles that show a count,
 * and draws the selected order from its own source. attachMap has to come first: it keeps the map,
 * adds both GeoJSON sources and all marker images once the style is ready, and installs the click
 * handler. createLayers builds the layers that read those sources by id, and updateData replaces
 * the source contents from a Config. The markersShown and selectedMarkerShown flags record which
 * sources hold data so that clearing writes only to those, and onDestroy drops the map so later
 * updates do nothing.
 */
package com.priravik.driver.feature.main

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.widgets.dpToPx
import app.ui.widgets.pxToDp
import com.priravik.remote.dto.OrderShortInformation
import drawing.CheckIconRenderer
import map.ColorRes
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.Style
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.style.layers.CircleLayer
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.sources.GeoJsonOptions
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.Point
import org.maplibre.android.style.expressions.Expression
import kotlin.math.min

class OrderMarkersController(
   private val context: Context,
   private val onMarkerClick: (orderId: Long) -> Unit
) : DefaultLifecycleObserver {

    private var markersShown = false
    private var selectedMarkerShown = false
    /**
     * The clustered source merges points within 50 pixels up to zoom 17; past that zoom every
     * order shows as its own marker.
     */
    private val markersSource: GeoJsonSource by lazy{ GeoJsonSource("hidden-order-markers-source",
        GeoJsonOptions().withCluster(true)
           .withClusterMaxZoom(17)
            .withClusterRadius(50)) }
    /**
     * The selected source is not clustered, so the selected order is never merged into a circle.
     */
    private val selectedMarkersSource: GeoJsonSource by lazy { GeoJsonSource("hidden-selected-order-markers-source") }
    private val iconProvider by lazy { CheckIconRenderer(context) }

    private var map: MapLibreMap? = null

    init {
        // Reading the lazy sources here creates both at construction, so only iconProvider is
        // actually deferred; marking them volatile keeps their tiles out of the persistent tile
        // cache.
        markersSource.setVolatile(true)
        selectedMarkersSource.setVolatile(true)
    }

    fun clearMarkers(){
        if(markersShown){
            markersShown = false
            // The cast picks the FeatureCollection overload of setGeoJson; a bare null would match
            // several overloads and not compile.
            markersSource.setGeoJson(null as FeatureCollection?)
        }
        if(selectedMarkerShown){
            selectedMarkerShown = false
            selectedMarkersSource.setGeoJson(null as FeatureCollection?)
        }
    }

    fun attachMap(map: MapLibreMap){
        this.map = map
        // The sources and images are added only in this callback, so updateData and the layers
        // from createLayers rely on it having run.
        map.getStyle(this::onStyleLoaded)
        map.addOnMapClickListener {  point ->
            onMapClick(map, point)
        }
    }

    fun updateData(data: Config){
        // Before attachMap or after onDestroy the map is null and the update is dropped, not
        // queued.
        val map = map ?: return
        map.getStyle{
            renderOrders(data, it)
        }
    }

    /**
     * Layers refer to sources by id string, so these ids must match the ones given to the two
     * GeoJsonSource objects; if added in list order, selectedLayer is drawn above the others.
     */
    fun createLayers(): List<Layer>{
        // Clustered features carry point_count, so this filter keeps only single orders; the image
        // name comes from each feature's order-marker-img property and must match a name added by
        // addMarkerImages.
        val ordersLayer = SymbolLayer("hidden-order-markers-layer", "hidden-order-markers-source").withFilter(
            Expression.not(Expression.has("point_count"))
        ).withProperties(
            PropertyFactory.iconImage(Expression.get("order-marker-img")),
            PropertyFactory.iconAllowOverlap(true),
            PropertyFactory.iconAnchor("bottom")
        )
        // A circle is drawn only for features whose point_count is above 1.
        val clusterLayer =
            CircleLayer("hidden-cluster-background-layer", "hidden-order-markers-source")
                .withFilter(
                    Expression.all(
                        Expression.has("point_count"),
                        Expression.gt(Expression.toNumber(Expression.get("point_count")), 1)
                    )
                )
                .withProperties(
                    PropertyFactory.circleRadius(pxToDp(context, 56).toFloat()),
                    PropertyFactory.circleColor(Expression.color(context.getColor(ColorRes.circleBackground))),
                    PropertyFactory.circleStrokeWidth(2f),
                    PropertyFactory.circleStrokeColor(Expression.color(context.getColor(ColorRes.accent)))
                )
        // The label shows the point_count of the cluster under it, using the same filter as the
        // circle layer.
        val countLayer =
            SymbolLayer("hidden-cluster-text-layer", "hidden-order-markers-source")
                .withFilter(
                    Expression.all(
                        Expression.has("point_count"),
                        Expression.gt(Expression.toNumber(Expression.get("point_count")), 1)
                    )
                ).withProperties(
                    PropertyFactory.textField(Expression.get("point_count")),
                    PropertyFactory.textSize(dpToPx(context, 6).toFloat()),
                    PropertyFactory.textColor(Expression.color(context.getColor(ColorRes.accent))),
                    PropertyFactory.textFont(arrayOf("all_fonts")),
                    PropertyFactory.textAllowOverlap(true),
                    PropertyFactory.textIgnorePlacement(true)
                )

       val selectedLayer =
           SymbolLayer("hidden-selected-order-markers-layer", "hidden-selected-order-markers-source").withProperties(
               PropertyFactory.iconImage(Expression.get("order-marker-img")),
               PropertyFactory.iconAllowOverlap(true),
               PropertyFactory.iconAnchor("bottom")
           )

        return listOf(
            ordersLayer,
            clusterLayer,
            countLayer,
            selectedLayer
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        map = null
    }

    private fun createFeatureCollection(data: Config): FeatureCollection{
        return FeatureCollection.fromFeatures(
            data.orders.map {
                createOrderFeature(it, false)
            }
        )
    }

    private fun createOrderFeature(
        info: OrderShortInformation,
        selected: Boolean
    ): Feature{
        // A missing coordinate becomes 0.0, so an order with no position is placed at latitude 0,
        // longitude 0.
        val point = Point.fromLngLat(info.longitude ?: 0.0, info.latitude ?: 0.0)
        return Feature.fromGeometry(point).apply {
            addStringProperty(
                "order-id",
                info.id.toString()
            )
            // A null hasArrow or hasAuction counts as false.
            addStringProperty(
                "order-marker-img",
                buildMarkerImageName(
                    arrow = info.hasArrow == true,
                    auction = info.hasAuction == true,
                    selected = selected
                )
            )
        }
    }

    private fun buildMarkerImageName(
        arrow: Boolean,
        auction: Boolean,
        selected: Boolean
    ): String{
        // Each flag becomes one digit, so arrow true, auction false, selected true gives
        // marker_img_1_0_1; there are eight possible names.
        return "marker_img_${if (arrow) 1 else 0}_${if (auction) 1 else 0}_${if (selected) 1 else 0}"
    }

    private fun onStyleLoaded(it: Style){
        it.addSource(markersSource)
        it.addSource(selectedMarkersSource)

        addMarkerImages(it)
    }

    private fun onMapClick(
        map: MapLibreMap,
        p: LatLng
    ): Boolean {
        // Only the single order layer and the cluster circle layer are queried, so taps on the
        // selected marker or the count text alone are not matched here.
        val features = map.queryRenderedFeatures(
            map.projection.toScreenLocation(p),
            "hidden-order-markers-layer",
            "hidden-cluster-background-layer"
        )
        // Returning true consumes the tap when a feature is hit; with no hit it returns false so
        // other click listeners still receive it.
        return (features.firstOrNull() ?: return false).let {
            if(it.hasProperty("point_count")){
                // For a cluster, the camera moves one zoom level in, but never past the value from
                // map.maxZoomLevel.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(p, min(map.cameraPosition.zoom + 1, map.maxZoomLevel)))
            } else if (it.hasProperty("order-id")){
                // The id was stored as a string by createOrderFeature and is parsed back to a Long
                // here.
                val id = it.getStringProperty("order-id").toLong()
                onMarkerClick(id)
            }
            true
        }
    }

    /**
     * Together these calls register all eight flag combinations, so every name that
     * buildMarkerImageName can produce has an image.
     */
    private fun addMarkerImages(it: Style){
        addMarkerImage(it, false, false, false)
        addMarkerImage(it, false, false, false)
        addMarkerImage(it, false, true, false)
        addMarkerImage(it, true, false, false)
        addMarkerImage(it, true, true, false)
        addMarkerImage(it, false, false, true)
        addMarkerImage(it, false, true, true)
        addMarkerImage(it, true, false, true)
        addMarkerImage(it, true, true, true)
    }

    private fun addMarkerImage(
        it: Style,
        arrow: Boolean,
        auction: Boolean,
        selected: Boolean
    ){
        // The bitmap depends only on selected, so arrow and auction change the image name and not
        // the picture; false registers the image as a non-SDF bitmap.
        this.iconProvider.createIcon(selected).let { icon ->
            it.addImage(
                buildMarkerImageName(
                    arrow = arrow,
                    auction = auction,
                    selected = selected
                ),
                icon,
                false
            )
        }
    }

    private fun renderOrders(
        data: Config,
        style: Style
    ){
        // Each call replaces the whole collection, so an order missing from data.orders disappears
        // from the map.
        markersShown = true
        markersSource.setGeoJson(createFeatureCollection(data))

        val selectedOrder = data.selectedOrder

        // With no selected order, the selected source is cleared only if it holds a marker, which
        // avoids an empty write on every update.
        if(selectedOrder != null){
            selectedMarkerShown = true
            selectedMarkersSource.setGeoJson(createOrderFeature(selectedOrder, true))
        } else if(selectedMarkerShown){
            selectedMarkerShown = false
            selectedMarkersSource.setGeoJson(null as FeatureCollection?)
        }
    }

    companion object

    data class Config(
        val orders: List<OrderShortInformation>,
        val selectedOrder: OrderShortInformation?
    )
}
