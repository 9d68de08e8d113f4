package markers

import com.priravik.driver.R

/** Colour resources of the map's point markers. */
object MarkerIds {
    val pointMarker = R.color.mapPointMarker
}
