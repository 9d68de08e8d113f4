/*
 * Builds NextAddressRepository over a proxy core that only answers radiuses, plus real app
 * preferences. A second repository over the same preferences stands in for a restarted process.
 * The tests save point states for an order id and version, then read them back. A wrong version
 * gives null, radiuses come from the core's StatusRadiuses, and a route update carries stored
 * point types over by index.
 */
package app.nextaddress

import app.driver.location.LegacyCoreContract
import app.storage.PreferencesManager
import com.priravik.remote.dto.StatusRadiuses
import com.priravik.remote.dto.nextaddress.PointState
import com.priravik.remote.dto.nextaddress.PointType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/**
 * The geofences of the current order rest on these point states: they survive a restart through
 * preferences, belong to one order version, take the radiuses of the settings and keep the
 * visited marks on a route update.
 */
@RunWith(RobolectricTestRunner::class)
class NextAddressRepositoryTest {

    /**
     * The dynamic proxy answers getStatusRadiuses with 10, 20 and 30, and returns null for every
     * other method.
     */
    private val core = Proxy.newProxyInstance(
        LegacyCoreContract::class.java.classLoader,
        arrayOf(LegacyCoreContract::class.java)
    ) { _, method, _ ->
        if (method.name == "getStatusRadiuses") StatusRadiuses(10, 20, 30) else null
    } as LegacyCoreContract

    private fun repository() =
        NextAddressRepository(core, PreferencesManager(RuntimeEnvironment.getApplication()))

    /**
     * The latitude is 55 plus the index, so each point has its own position. The longitude is
     * always 37.
     */
    private fun point(index: Int, type: PointType = PointType.NOT_VISITED) =
        PointState(index, type, 55.0 + index, 37.0)

    @Test
    fun savedStateSurvivesRestartForItsVersionWithSettingsRadiuses() = runBlocking {
        // The arguments are order id 7 and version 2.
        repository().saveAddresses(7, 2, listOf(point(0), point(1), point(2)))

        val restarted = repository()
        // Version 3 does not match the saved version 2, so nothing loads.
        assertNull(restarted.loadAddresses(7, 3))
        val states = restarted.loadAddresses(7, 2)!!.states
        // With three points, the first gets 10 for both radiuses and the middle gets 20 for both.
        // The last gets 20 inner and 30 outer.
        assertEquals(listOf(10, 20, 20), states.map { it.pointInnerRadius })
        assertEquals(listOf(10, 20, 30), states.map { it.pointOuterRadius })
    }

    @Test
    fun routeUpdateKeepsStoredTypesByPointIndex() = runBlocking {
        val repository = repository()
        repository.saveAddresses(7, 2, listOf(point(0, PointType.VISITED), point(1, PointType.LEFT)))

        // Point 1 is present in the stored list and point 2 is new. Point 0 is missing from the
        // update.
        repository.updateAddresses(7, 3, listOf(point(1), point(2)))

        // Point 1 keeps its stored LEFT type although the update sent NOT_VISITED. New point 2
        // keeps NOT_VISITED, and point 0 no longer appears.
        assertEquals(
            listOf(PointType.LEFT, PointType.NOT_VISITED),
            repository.addresses.value!!.map { it.pointType }
        )
        // The update also saves the new version, 3.
        assertEquals(3L, repository.loadAddresses(7, 3)!!.orderVersion)
    }
}
