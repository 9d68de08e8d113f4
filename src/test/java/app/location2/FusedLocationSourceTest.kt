package app.location2

import app.location.LocationConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The fused request that the fused source asks for and the settings check checks. */
@RunWith(RobolectricTestRunner::class)
class FusedLocationSourceTest {

    @Test
    fun updatesAreAskedForAtTheConfiguredInterval() {
        val config = LocationConfig.Builder().apply { intervalMillis = 2_000L }.build()

        assertEquals(2_000L, FusedLocationSource.createRequest(config).intervalMillis)
    }
}
