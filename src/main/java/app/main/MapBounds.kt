/*
 * Holds four map corners and tests whether a coordinate lies inside the quadrilateral they form,
 * with longitude as x and latitude as y. contains walks the edges left-top, left-bottom,
 * right-bottom, right-top and checks the sign of a cross product against each edge.
 */
package app.main

import org.maplibre.android.geometry.LatLng

data class MapBounds(val leftTop: LatLng = LatLng(),
                     val rightTop: LatLng = LatLng(),
                     val leftBottom: LatLng = LatLng(),
                     val rightBottom: LatLng = LatLng()) {


    private fun LatLng.toPoint() = Pair(this.longitude, this.latitude)

    /**
     * The result is the cross product of edge vertex1→vertex2 with vertex1→point. For example,
     * edge (0,0)→(0,1) and point (1,0.5) give 0·0.5 − 1·1 = −1, and zero means the point lies on
     * the edge's line.
     */
    private fun orientation(point: LatLng, vertex1: LatLng, vertex2: LatLng): Double =
            (vertex2.toPoint().first - vertex1.toPoint().first) * (point.toPoint().second - vertex1.toPoint().second) -
                    (vertex2.toPoint().second - vertex1.toPoint().second) * (point.toPoint().first - vertex1.toPoint().first)

    // The point is inside when it lies strictly on the same side of all four edges.
    fun contains(pos: LatLng): Boolean {
        val ltlb = orientation(pos, leftTop, leftBottom)
        val lblr = orientation(pos, leftBottom, rightBottom)
        val lrrt = orientation(pos, rightBottom, rightTop)
        val rtlt = orientation(pos, rightTop, leftTop)

        // Either sign is accepted, so the corner winding does not matter. A zero on any edge fails
        // both branches, as do coincident corners.
        return ((ltlb < 0 && lblr < 0 && lrrt < 0 && rtlt < 0) ||
                (ltlb > 0 && lblr > 0 && lrrt > 0 && rtlt > 0))
    }
}
