package app.main

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.geometry.LatLng
import org.robolectric.RobolectricTestRunner

/** Whether a position lies inside the visible map area, for a straight and a rotated map. */
@RunWith(RobolectricTestRunner::class)
class MapBoundsTest {

    @Test
    fun pointInsideTheCornersIsContainedAndOneOutsideIsNot() {
        val bounds = MapBounds(
            leftTop = LatLng(56.0, 37.0),
            rightTop = LatLng(56.0, 38.0),
            leftBottom = LatLng(55.0, 37.0),
            rightBottom = LatLng(55.0, 38.0)
        )

        assertTrue(bounds.contains(LatLng(55.5, 37.5)))
        assertFalse(bounds.contains(LatLng(55.5, 38.5)))
        assertFalse(bounds.contains(LatLng(54.9, 37.5)))
    }

    @Test
    fun rotatedMapUsesItsCornersNotTheirBoundingBox() {
        // A diamond: the bounding box corner (55.9, 37.9) lies outside it.
        val bounds = MapBounds(
            leftTop = LatLng(56.0, 37.5),
            rightTop = LatLng(55.5, 38.0),
            leftBottom = LatLng(55.5, 37.0),
            rightBottom = LatLng(55.0, 37.5)
        )

        assertTrue(bounds.contains(LatLng(55.5, 37.5)))
        assertFalse(bounds.contains(LatLng(55.9, 37.9)))
    }
}
