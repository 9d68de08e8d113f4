package mapext

import android.location.Location
import app.driver.OrderRouteOverlay
import app.order.detail.setNavigationRoute
import app.order.detail.showRouteOnMap
import com.priravik.remote.dto.order.Address
import org.maplibre.android.maps.MapView

/** The order map helpers (app.order.detail's map routes) under the names the map tab calls them by. */
fun showRoute(overlay: OrderRouteOverlay, route: List<Location>?, addresses: List<Address>?) =
    overlay.setNavigationRoute(route, addresses)

/** Frames the route and its addresses, with the given paddings on top of the map's base margins. */
fun fitRoute(
    mapView: MapView,
    route: List<Location>?,
    addresses: List<Address>?,
    paddingLeft: Int,
    paddingTop: Int,
    paddingRight: Int,
    paddingBottom: Int
) = mapView.showRouteOnMap(route, addresses, paddingLeft, paddingTop, paddingRight, paddingBottom)
