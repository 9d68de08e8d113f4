/*
 * Drives OrderAddressTracker with order updates and locations. It checks the next address that
 * NextAddressManager reports and the point states that NextAddressRepository holds. core is a
 * dynamic proxy that answers only getStatusRadiuses, the geofence client ignores every call, and
 * the other collaborators are real. The tracker runs in the runBlocking scope, so settle() joins
 * what it launched before each assertion.
 */
package app.orderaddress

import air.DriverStatusRepository
import android.app.PendingIntent
import android.location.Location
import app.driver.location.LegacyCoreContract
import app.geofencing.NextAddressManager
import app.nextaddress.NextAddressRepository
import app.storage.PreferencesManager
import com.priravik.remote.dto.StatusRadiuses
import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.nextaddress.PointType
import com.priravik.remote.dto.order.Address
import geofence.GeofenceClient
import geofence.GeofencePoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** The current order's addresses: the next address moves on as the driver leaves each point. */
@RunWith(RobolectricTestRunner::class)
class OrderAddressTrackerTest {
    /**
     * Through the proxy, every method except getStatusRadiuses returns null.
     */
    private val core = Proxy.newProxyInstance(
        LegacyCoreContract::class.java.classLoader,
        arrayOf(LegacyCoreContract::class.java)
    ) { _, method, _ ->
        if (method.name == "getStatusRadiuses") StatusRadiuses(10, 20, 30) else null
    } as LegacyCoreContract

    private val geofences = object : GeofenceClient {
        override fun addGeofences(points: List<GeofencePoint>, intent: PendingIntent) = Unit
        override fun removeGeofences(intentProvider: PendingIntent) = Unit
    }

    private val statuses = DriverStatusRepository()
    private val repository = NextAddressRepository(core, PreferencesManager(RuntimeEnvironment.getApplication()))
    private val manager = NextAddressManager(repository, geofences, core, statuses)

    /**
     * Three points with indexes 0 to 2, at latitudes 55, 56 and 57 and longitude 37.
     */
    private val points = Array(3) { Address(index = it.toLong(), latitude = 55.0 + it, longitude = 37.0) }

    /**
     * Always order 7, with the first point as the default next address; only the version varies.
     */
    private fun order(version: String) = UpdateExResponse.OrderInfo().apply {
        orderId = 7
        orderVersion = version
        defaultNextAddress = points[0]
        structInfo = UpdateExResponse.LocaleInfo().apply { addresses = points }
    }

    private fun location(address: Address) = Location("gps").apply {
        latitude = address.latitude!!
        longitude = address.longitude!!
    }

    /**
     * Joins the children of the runBlocking Job, which include the tracker's coroutines, so their
     * effects are visible to the assertions.
     */
    private suspend fun CoroutineScope.settle() {
        coroutineContext[Job]!!.children.forEach { it.join() }
    }

    @Test
    fun leavingTheFirstPointOnAMissionMakesTheSecondTheNextAddress() = runBlocking {
        // The status is set before the tracker is built.
        statuses.updateStatus(UpdateExResponse.Status().apply { status = "MISSION_DO" })
        val tracker = OrderAddressTracker(this, manager)

        tracker.onOrderUpdated(order("v_1"))
        settle()
        // Nothing is visited yet, so a mission has no next point.
        assertNull(manager.getCurrentAddress())
        // After the first update, all three points are NOT_VISITED.
        assertEquals(List(3) { PointType.NOT_VISITED }, repository.addresses.value!!.map { it.pointType })

        // At the first point's exact coordinates, that point becomes LEFT and the second point
        // becomes next.
        tracker.onLocationChanged(location(points[0]))
        settle()
        assertEquals(points[1], manager.getCurrentAddress())
        assertEquals(PointType.LEFT, repository.addresses.value!![0].pointType)
    }

    @Test
    fun noOrderClearsTheStatesAndTheNextAddress() = runBlocking {
        val tracker = OrderAddressTracker(this, manager)
        tracker.onOrderUpdated(order("v_1"))
        settle()
        // Without a status the first point is the next address.
        assertEquals(points[0], manager.getCurrentAddress())

        // After a null order, the following location must change nothing, so the next address and
        // the address list both end up null.
        tracker.onOrderUpdated(null)
        tracker.onLocationChanged(location(points[0]))
        settle()
        assertNull(manager.getCurrentAddress())
        assertNull(repository.addresses.value)
    }
}
