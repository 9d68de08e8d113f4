package mapview

import android.location.Location
import app.order.detail.showRouteOnMap
import com.priravik.remote.dto.order.GeoInformationBlock
import org.maplibre.android.maps.MapView

/**
 * Frames the order's route (road points and addresses) in the part of the map that stays visible:
 * the panel of [height] covering the map's bottom is kept as padding; the frame takes the map's
 * whole [width].
 */
fun MapView.showOrderRoute(geoBlock: GeoInformationBlock?, width: Int, height: Int) =
    showRouteOnMap(
        geoBlock?.orderRoadPoints?.map { Location("").apply { latitude = it[0]; longitude = it[1] } },
        geoBlock?.addresses,
        paddingBottom = height,
    )
