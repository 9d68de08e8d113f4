/*
 * Builds NextAddressManager over a proxied LegacyCoreContract, a recording GeofenceClient and a
 * real DriverStatusRepository. It checks which addresses are geofenced and which is current. Each
 * test passes the three addresses to updatePoints and then calls updateOrder. The driver status
 * set before the manager is built, none or "MISSION_DO", decides whether one point or two are
 * registered. During the mission, a location on the second address makes the third one current.
 */
package app.geofencing

import air.DriverStatusRepository
import android.app.PendingIntent
import android.content.Intent
import android.location.Location
import app.driver.location.LegacyCoreContract
import app.nextaddress.NextAddressRepository
import app.storage.PreferencesManager
import com.priravik.remote.dto.StatusRadiuses
import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.order.Address
import geofence.GeofenceClient
import geofence.GeofencePoint
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/**
 * The next address of the current order: which points are watched by geofences and which one is
 * current, before and during the mission.
 */
@RunWith(RobolectricTestRunner::class)
class NextAddressManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A real broadcast PendingIntent that the proxy hands out from getPendingIntent.
     */
    private val pendingIntent =
        PendingIntent.getBroadcast(app, 0, Intent("geofence"), PendingIntent.FLAG_IMMUTABLE)

    /**
     * Only getStatusRadiuses and getPendingIntent return values; every other method returns null.
     */
    private val core = Proxy.newProxyInstance(
        LegacyCoreContract::class.java.classLoader,
        arrayOf(LegacyCoreContract::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "getStatusRadiuses" -> StatusRadiuses(10, 20, 30)
            "getPendingIntent" -> pendingIntent
            else -> null
        }
    } as LegacyCoreContract

    /**
     * One list per addGeofences call. removeGeofences empties the record, so it holds only what
     * was registered since the last removal.
     */
    private val watched = mutableListOf<List<GeofencePoint>>()
    private val client = object : GeofenceClient {
        override fun addGeofences(points: List<GeofencePoint>, intent: PendingIntent) {
            watched += points
        }

        override fun removeGeofences(intentProvider: PendingIntent) {
            watched.clear()
        }
    }

    private val statusRepository = DriverStatusRepository()
    /**
     * Indices 0 to 2 at latitudes 55.0, 55.1 and 55.2, all on longitude 37.0.
     */
    private val addresses = Array(3) { Address(index = it.toLong(), latitude = 55.0 + it / 10.0, longitude = 37.0) }

    private fun manager() = NextAddressManager(
        NextAddressRepository(core, PreferencesManager(app)), client, core, statusRepository
    )

    @Test
    fun beforeTheMissionOnlyThePickupIsWatchedAndCurrent() = runBlocking {
        val manager = manager()
        manager.updatePoints(addresses.toList(), null)

        manager.updateOrder(7, 1, addresses)

        // A single registration holding one point.
        assertEquals(listOf(1), watched.map { it.size })
        assertEquals(addresses[0], manager.getCurrentAddress())
    }

    @Test
    fun duringTheMissionTheRestIsWatchedAndArrivalMovesToTheNextPoint() = runBlocking {
        // The status is set before the manager is built.
        statusRepository.updateStatus(UpdateExResponse.Status().apply { status = "MISSION_DO" })
        val manager = manager()
        manager.updatePoints(addresses.toList(), null)
        manager.updateOrder(7, 1, addresses)
        // A single registration holding two points.
        assertEquals(listOf(2), watched.map { it.size })

        // This location lies exactly on addresses[1] (55.1, 37.0).
        manager.checkLocation(Location("gps").apply { latitude = 55.1; longitude = 37.0 })

        assertEquals(addresses[2], manager.getCurrentAddress())
    }
}
