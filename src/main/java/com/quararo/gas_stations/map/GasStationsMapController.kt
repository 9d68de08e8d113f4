/*
 * Draws gas stations as clustered markers on a MapLibre map and turns taps on them into a zoom or
 * a station callback. One GeoJSON source feeds four layers: circles and drop icons for single
 * stations, and a ring with a counter for clusters. bindMap gives the style the source and the
 * icon that the layers name. updateStations replaces every feature with a new set in which the
 * selected station is marked, and the click handler reads those feature properties back.
 */
package com.quararo.gas_stations.map

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import app.ui.widgets.dpToPx
import app.ui.widgets.pxToDp
import com.priravik.screen.gas_stations_impl.R
import gasstations.GasStation
import map.clearSource
import map.toPoint
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style
import org.maplibre.android.style.expressions.Expression
import org.maplibre.android.style.layers.CircleLayer
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.sources.GeoJsonOptions
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import kotlin.math.min

class GasStationsMapController(
    private val context: Context,
    private val onMarkerClick: (uid: String) -> Unit
) : DefaultLifecycleObserver {

    /**
     * Clustering merges points that lie within 50 pixels into cluster features carrying
     * point_count, up to zoom 14, and past that zoom every station is drawn on its own. The id
     * string here must equal Sources.MARKER, because every layer finds the source by that id.
     */
    private val markerSource by lazy {
        GeoJsonSource(
            "gas-station-markers-source",
            GeoJsonOptions()
                .withCluster(true)
                .withClusterMaxZoom(14)
                .withClusterRadius(50)
        )
    }

    init {
        markerSource.setVolatile(true)
    }

    /**
     * Builds new layer objects on each call, and they can only draw once the marker source and the
     * ic-drop image are in the style.
     */
    fun createLayers(): List<Layer> {
        // Single stations only, clusters are drawn by the cluster layers
        val markerCircleLayer = CircleLayer(Layers.MARKER_CIRCLE, Sources.MARKER)
            .withFilter(
                Expression.not(Expression.has(SharedPropertyNames.POINT_COUNT))
            )
            .withProperties(
                PropertyFactory.circleRadius(context.pxToDp(56).toFloat()),
                PropertyFactory.circleColor("#3D8DFA"),
                PropertyFactory.circleOpacity(
                    Expression.switchCase(
                        Expression.get(SharedPropertyNames.FEATURE_IS_SELECTED),
                        Expression.literal(1.0f),
                        Expression.literal(0.31f)
                    )
                )
            )

        // It uses the same filter as the circle layer, so each single station gets both a circle
        // and the drop icon, and selection raises the icon's opacity from 0.67 to 1.0.
        val markerSymbolLayer = SymbolLayer(Layers.MARKER_SYMBOL, Sources.MARKER)
            .withFilter(
                Expression.not(Expression.has(SharedPropertyNames.POINT_COUNT))
            )
            .withProperties(
                PropertyFactory.iconImage("ic-drop"),
                PropertyFactory.iconSize(1.2f),
                PropertyFactory.iconOpacity(
                    Expression.switchCase(
                        Expression.get(SharedPropertyNames.FEATURE_IS_SELECTED),
                        Expression.literal(1.0f),
                        Expression.literal(0.67f)
                    )
                )
            )

        // Clusters holding more than one station
        val markerClusterCircleLayer = CircleLayer(Layers.MARKER_CLUSTER_CIRCLE, Sources.MARKER)
            .withFilter(
                Expression.all(
                    Expression.has(SharedPropertyNames.POINT_COUNT),
                    Expression.gt(Expression.toNumber(Expression.get(SharedPropertyNames.POINT_COUNT)), 1)
                )
            )
            .withProperties(
                PropertyFactory.circleRadius(context.pxToDp(38).toFloat()),
                PropertyFactory.circleColor(Color.WHITE),
                PropertyFactory.circleOpacity(0.67f),
                PropertyFactory.circleStrokeWidth(9f),
                PropertyFactory.circleStrokeColor("#3D8DFA"),
                PropertyFactory.circleStrokeOpacity(0.31f)
            )

        // Prints point_count as text over the cluster ring, and overlap is allowed so the counts
        // stay visible where labels collide.
        val markerClusterCounterLayer = SymbolLayer(Layers.MARKER_CLUSTER_COUNTER, Sources.MARKER)
            .withFilter(
                Expression.all(
                    Expression.has(SharedPropertyNames.POINT_COUNT),
                    Expression.gt(Expression.toNumber(Expression.get(SharedPropertyNames.POINT_COUNT)), 1)
                )
            )
            .withProperties(
                PropertyFactory.textField(Expression.toString(Expression.get(SharedPropertyNames.POINT_COUNT))),
                PropertyFactory.textSize(dpToPx(context, 8).toFloat()),
                PropertyFactory.textColor(Expression.rgb(61, 141, 250)),
                PropertyFactory.textOpacity(0.59f),
                PropertyFactory.textFont(arrayOf("all_fonts")),
                PropertyFactory.textAllowOverlap(true)
            )

        return listOf(
            markerCircleLayer,
            markerSymbolLayer,
            markerClusterCircleLayer,
            markerClusterCounterLayer
        )
    }

    fun clearMarkers() {
        markerSource.clearSource()
    }

    /**
     * getStyle hands over the style once it has loaded, so the source and the image are added
     * then. Each call adds another click listener, so binding the same map twice handles each tap
     * twice.
     */
    fun bindMap(map: MapLibreMap) {
        map.getStyle { setupStyle(it) }
        map.addOnMapClickListener { handleMapClick(map, it) }
    }

    /**
     * Each station becomes one point feature holding its uid and an is-selected flag. For stations
     * A and B with selectedUid B, only B gets true, so its circle shows at opacity 1.0 and A's at
     * 0.31.
     */
    fun updateStations(data: Config) {
        val markers = data.stations.map {
            Feature.fromGeometry(it.position.toPoint()).apply {
                addBooleanProperty(SharedPropertyNames.FEATURE_IS_SELECTED, it.uid == data.selectedUid)
                addStringProperty(SharedPropertyNames.FEATURE_STATION_UID, it.uid)
            }
        }
        markerSource.setGeoJson(
            FeatureCollection.fromFeatures(markers)
        )
    }

    /**
     * Adds the source and the icon that the layers name, and the drawable lookup throws if it
     * resolves to null.
     */
    private fun setupStyle(style: Style) {
        style.addSource(markerSource)
        style.addImage(
            "ic-drop",
            ContextCompat.getDrawable(context, R.drawable.ic_drop)!!
        )
    }

    // Zooms into a tapped cluster or reports a tapped station; true if a marker was hit
    private fun handleMapClick(map: MapLibreMap, latLng: LatLng): Boolean {
        // Only the two circle layers are queried, so a tap counts when it lands on a station
        // circle or a cluster ring.
        val stationMarkers = map.queryRenderedFeatures(
            map.projection.toScreenLocation(latLng),
            Layers.MARKER_CIRCLE,
            Layers.MARKER_CLUSTER_CIRCLE
        )
        // The result is true whenever some feature was found, even one with neither property, and
        // that reports the click as handled.
        return stationMarkers.firstOrNull()?.let {
            when {
                // Clusters carry point_count. Zoom goes up one step but never past the map's maximum,
                // e.g. 12.5 becomes 13.5 unless the maximum is lower.
                it.hasProperty(SharedPropertyNames.POINT_COUNT) -> map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(latLng, min(map.cameraPosition.zoom + 1, map.maxZoomLevel))
                )
                // Reads back the uid that updateStations stored, and this branch is reached only
                // when point_count is absent.
                it.hasProperty(SharedPropertyNames.FEATURE_STATION_UID) -> onMarkerClick(it.getStringProperty(SharedPropertyNames.FEATURE_STATION_UID))
                else -> Unit
            }
        } != null
    }

    /**
     * selectedUid is compared with each station's uid, and a value that matches none leaves every
     * marker dimmed.
     */
    data class Config(
        val stations: List<GasStation>,
        val selectedUid: String
    )

    private object Sources {
        const val MARKER = "gas-station-markers-source"
    }

    private object Layers {
        const val MARKER_CIRCLE = "gas-station-markers-layer1"
        const val MARKER_SYMBOL = "gas-station-markers-layer2"
        const val MARKER_CLUSTER_COUNTER = "gas-stations-count-layer"
        const val MARKER_CLUSTER_CIRCLE = "gas-station-markers-cluster-layer"
    }

    /**
     * point_count is the property that clustering adds. The other two are written on each feature
     * by updateStations and read by the opacity switches and the click handler.
     */
    private object SharedPropertyNames {
        const val POINT_COUNT = "point_count"
        const val FEATURE_IS_SELECTED = "is-selected"
        const val FEATURE_STATION_UID = "station-uid"
    }
}
