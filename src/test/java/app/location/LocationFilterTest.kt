package app.location

import android.location.Location
import android.location.LocationManager
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The location thread passes every fix through this interceptor: a worse fix gives the stored
 * one back, a fix within the radius that grows with time and speed replaces it.
 */
@RunWith(RobolectricTestRunner::class)
class LocationFilterTest {

    private fun fix(provider: String, accuracy: Float, seconds: Long, speed: Float = 0f) =
        Location(provider).apply {
            this.accuracy = accuracy
            this.speed = speed
            elapsedRealtimeNanos = seconds * 1_000_000_000L
        }

    @Test
    fun lessAccurateFixSoonAfterKeepsTheStoredOne() {
        val filter = LocationFilter()
        val first = fix(LocationManager.NETWORK_PROVIDER, 10f, 100)
        assertSame(first, filter.filter(first))

        // 1 s later the radius is 10 + 5 * 1 = 15 m; a 40 m fix is worse.
        val worse = fix(LocationManager.NETWORK_PROVIDER, 40f, 101)
        assertSame(first, filter.filter(worse))

        // 10 s later the radius is 10 + 5 * 10 = 60 m; the same 40 m fix now wins.
        val later = fix(LocationManager.NETWORK_PROVIDER, 40f, 110)
        assertSame(later, filter.filter(later))
    }

    @Test
    fun fusedFixAndExactGpsFixAlwaysGiveWay() {
        val filter = LocationFilter()
        filter.filter(fix(LocationManager.NETWORK_PROVIDER, 5f, 100))
        val fused = fix("fused", 500f, 100)
        assertSame(fused, filter.filter(fused))

        val exactGps = fix(LocationManager.GPS_PROVIDER, 0f, 100)
        filter.filter(exactGps)
        val next = fix(LocationManager.NETWORK_PROVIDER, 900f, 100)
        assertSame(next, filter.filter(next))
    }
}
