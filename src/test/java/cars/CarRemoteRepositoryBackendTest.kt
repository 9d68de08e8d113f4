/*
 * Runs the car repository against a MockWebServer driven by BackendDispatcher. Its base URL
 * reaches the app through a system property that is set before each test and cleared after it. The
 * test seeds one driver with two cars and logs in through AppStack. It then lists, selects and
 * removes cars, and reads the driver's state back from the dispatcher.
 */
package cars

import app.config.DriverAppConfig
import app.exception.BaseResponseException
import backend.AppStack
import backend.BackendDispatcher
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The driver's cars as the change-car screen loads, selects and removes them, on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CarRemoteRepositoryBackendTest {

    private val backend = BackendDispatcher()
    private val server = MockWebServer().apply { dispatcher = backend }

    @Before
    fun startBackend() {
        // Port 0 lets the OS pick a free port on loopback; server.url is only valid after start.
        server.start(InetAddress.getLoopbackAddress(), 0)
        // Set before the test builds AppStack, so the app config sees this server's address.
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
    }

    @After
    fun stopBackend() {
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    @Test
    fun theCarInUseIsChangedAndAnotherRemovedButNotTheLastOne() = runBlocking {
        val stack = AppStack(RuntimeEnvironment.getApplication())
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "a")
        driver.cars["11"] = "Kia Rio"
        driver.cars["12"] = "Skoda Octavia"
        driver.currentCar = "11"
        backend.carAddingUrl = "https://cars.test/add"
        stack.login("101", "a")
        val repository = CarRemoteRepository(stack.api())

        val listed = repository.getCars()
        // Car's third flag marks the car in use; the fourth, true for both cars here, marks it as
        // removable while two cars exist.
        assertEquals(listOf(Car("11", "Kia Rio", true, true), Car("12", "Skoda Octavia", false, true)), listed.cars)
        assertEquals("https://cars.test/add", listed.linkToAddCar)

        repository.selectCar(listed.cars[1])
        // Selection is read back from the dispatcher's driver state, not from the app.
        assertEquals("12", driver.currentCar)
        repository.removeCar(listed.cars[0])
        // With one car left, the app offers no removal, and the server refuses it.
        val left = repository.getCars().cars
        assertEquals(listOf(Car("12", "Skoda Octavia", true, false)), left)
        // runCatching captures the failure, and the cast requires a BaseResponseException; a
        // successful call would give null and fail the cast.
        val refused = runCatching { repository.removeCar(left[0]) }.exceptionOrNull() as BaseResponseException
        assertEquals("The only car can't be removed", refused.message)
    }
}
