package com.quararo.gas_stations.map

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.h_2
import app.ui.widgets.dpToPx
import app.ui.widgets.pxToDp
import gasstations.GasStation
import map.toPoint
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.G_2
import org.maplibre.android.maps.p_2
import org.maplibre.android.style.layers.CircleLayer
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.layers.c_2
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import uikit.DrawableIds
import kotlin.math.min

class GasStationsMapController(
    private val context: Context,
    private val onMarkerClick: (uid: String) -> Unit
) : h_2 {

    /**
     * This id must stay equal to Sources.MARKER, because the layers find the source only by that
     * string.
     */
    private val markerSource by lazy {
        GeoJsonSource(
            "gas-station-markers-source",
            org.maplibre.android.style.sources.a_2()
                .o(true)
                .p(14)
                .q(50)
        )
    }

    init {
        // Calling this in init forces the lazy source to be built when the controller is
        // constructed.
        markerSource.setVolatile(true)
    }

    /**
     * The layers refer to the source and to the "ic-drop" image by name only, so they need
     * setupStyle to have run on the same style.
     */
    fun createLayers(): List<Layer> {
        // Single stations only, clusters are drawn by the cluster layers
        val markerCircleLayer = CircleLayer(Layers.MARKER_CIRCLE, Sources.MARKER)
            .h(
                vl.a_2.v(vl.a_2.l(SharedPropertyNames.POINT_COUNT))
            )
            .i(
                c_2.f(pxToDp(context, 56).toFloat()),
                c_2.b("#3D8DFA"),
                c_2.e(
                    vl.a_2.C(
                        vl.a_2.i(SharedPropertyNames.FEATURE_IS_SELECTED),
                        vl.a_2.q(1.0f),
                        vl.a_2.q(0.31f)
                    )
                )
            )

        val markerSymbolLayer = SymbolLayer(Layers.MARKER_SYMBOL, Sources.MARKER)
            .h(
                vl.a_2.v(vl.a_2.l(SharedPropertyNames.POINT_COUNT))
            )
            .i(
                c_2.p("ic-drop"),
                c_2.t(1.2f),
                c_2.r(
                    vl.a_2.C(
                        vl.a_2.i(SharedPropertyNames.FEATURE_IS_SELECTED),
                        vl.a_2.q(1.0f),
                        vl.a_2.q(0.67f)
                    )
                )
            )

        // Clusters holding more than two stations
        val markerClusterCircleLayer = CircleLayer(Layers.MARKER_CLUSTER_CIRCLE, Sources.MARKER)
            .h(
                vl.a_2.b(
                    vl.a_2.l(SharedPropertyNames.POINT_COUNT),
                    vl.a_2.k(vl.a_2.E(vl.a_2.i(SharedPropertyNames.POINT_COUNT)), 2)
                )
            )
            .i(
                c_2.f(pxToDp(context, 38).toFloat()),
                c_2.a(Color.WHITE),
                c_2.d(0.67f),
                c_2.l(9f),
                c_2.i("#3D8DFA"),
                c_2.k(0.31f)
            )

        val markerClusterCounterLayer = SymbolLayer(Layers.MARKER_CLUSTER_COUNTER, Sources.MARKER)
            .h(
                vl.a_2.b(
                    vl.a_2.l(SharedPropertyNames.POINT_COUNT),
                    vl.a_2.k(vl.a_2.E(vl.a_2.i(SharedPropertyNames.POINT_COUNT)), 2)
                )
            )
            .i(
                c_2.z(vl.a_2.i(SharedPropertyNames.POINT_COUNT)),
                c_2.D(dpToPx(context, 8).toFloat()),
                c_2.y(vl.a_2.x(61, 141, 250)),
                c_2.C(0.59f),
                c_2.A(arrayOf("all_fonts")),
                c_2.x(true)
            )

        return listOf(
            markerCircleLayer,
            markerSymbolLayer,
            markerClusterCircleLayer,
            markerClusterCounterLayer
        )
    }

    fun clearMarkers() {
        markerSource.b(null)
    }

    fun bindMap(map: p_2) {
        map.v { setupStyle(it) }
        map.d { handleMapClick(map, it) }
    }

    /**
     * Selection is by uid equality. If no station has selectedUid, nothing is highlighted, and
     * stations sharing a uid are all highlighted. An empty list leaves the source empty.
     */
    fun updateStations(data: Config) {
        val markers = data.stations.map {
            Feature.fromGeometry(it.position.toPoint()).apply {
                addBooleanProperty(SharedPropertyNames.FEATURE_IS_SELECTED, it.uid == data.selectedUid)
                addStringProperty(SharedPropertyNames.FEATURE_STATION_UID, it.uid)
            }
        }
        markerSource.b(
            FeatureCollection.fromFeatures(markers)
        )
    }

    private fun setupStyle(style: G_2) {
        style.f(markerSource)
        // Throws if the drawable cannot be loaded. The name must match the one used by the symbol
        // layer.
        style.b(
            "ic-drop",
            androidx.core.content.a_2.e(context, DrawableIds.icDrop)!!
        )
    }

    // Zooms into a tapped cluster or reports a tapped station; true if a marker was hit
    private fun handleMapClick(map: p_2, latLng: LatLng): Boolean {
        // Only the two circle layers are queried. Taps that hit only the symbol or counter layers
        // are not reported.
        val stationMarkers = map.R(
            map.t().l(latLng),
            Layers.MARKER_CIRCLE,
            Layers.MARKER_CLUSTER_CIRCLE
        )
        // True whenever any feature is hit, even one with neither property.
        return stationMarkers.firstOrNull()?.let {
            when {
                // Clusters carry point_count. Zoom goes up one step but never past map.p(), e.g.
                // 12.5 becomes 13.5 unless map.p() is lower.
                it.hasProperty(SharedPropertyNames.POINT_COUNT) -> map.e(
                    org.maplibre.android.camera.a_2.c(latLng, min(map.l().zoom + 1, map.p()))
                )
                it.hasProperty(SharedPropertyNames.FEATURE_STATION_UID) -> onMarkerClick(it.getStringProperty(SharedPropertyNames.FEATURE_STATION_UID))
                else -> Unit
            }
        } != null
    }

    data class Config(
        val stations: List<GasStation>,
        val selectedUid: String
    )

    private object Sources {
        const val MARKER = "gas-station-markers-source"
    }

    /**
     * Layer ids must be unique within one style.
     */
    private object Layers {
        const val MARKER_CIRCLE = "gas-station-markers-layer1"
        const val MARKER_SYMBOL = "gas-station-markers-layer2"
        const val MARKER_CLUSTER_COUNTER = "gas-stations-count-layer"
        const val MARKER_CLUSTER_CIRCLE = "gas-station-markers-cluster-layer"
    }

    private object SharedPropertyNames {
        /**
         * The property that GeoJSON clustering adds to cluster features, and that the layer
         * filters test for.
         */
        const val POINT_COUNT = "point_count"
        const val FEATURE_IS_SELECTED = "is-selected"
        const val FEATURE_STATION_UID = "station-uid"
    }
}
