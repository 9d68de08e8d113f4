package com.priravik.screen.profile_impl.changecar

import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.PriravikApplication
import app.config.DriverAppConfig
import backend.AppStack
import backend.BackendDispatcher
import app.auth.session.Session
import app.model.AuthToken
import com.priravik.driver.DriverApp
import com.priravik.driver.DriverComponent
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The change-car screen launched in the program itself (DriverApp, its app component and the
 * registry's factory) against the backend stand-in: the driver's cars are listed, and a tapped one,
 * saved, becomes the car in use and the screen closes.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class ChangeCarActivityTest {

    private val backend = BackendDispatcher()
    private val server = MockWebServer().apply { dispatcher = backend }

    @Before
    fun startBackend() {
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
    }

    @After
    fun stopBackend() {
        PriravikApplication.isDebugMode = false
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    @Test
    fun aTappedAndSavedCarBecomesTheCarInUse() {
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "a")
        driver.cars["11"] = "Kia Rio"
        driver.cars["12"] = "Skoda Octavia"
        driver.currentCar = "11"
        // The session is kept as the login screen keeps it; the app's screens open once the
        // permissions wizard has set the working flag.
        val app = RuntimeEnvironment.getApplication() as DriverApp
        runBlocking {
            val token = AppStack(app).run { login("101", "a"); tokens.getToken()!! }
            (app.getDi() as DriverComponent).saveSessionUseCase().execute(Session(AuthToken(token)))
        }
        PriravikApplication.isDebugMode = true

        val activity = Robolectric.buildActivity(ChangeCarActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.listRecycler)
        fun rows() = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<RadioButton>(R.id.radioButton) }
        val end = System.currentTimeMillis() + 10_000
        while (rows().size < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(listOf("Kia Rio" to true, "Skoda Octavia" to false), rows().map { it.text.toString() to it.isChecked })

        rows()[1].performClick()
        ShadowLooper.idleMainLooper()
        activity.findViewById<android.view.View>(R.id.listButton).performClick()
        while (!activity.isFinishing && System.currentTimeMillis() < end + 5_000) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals("12", driver.currentCar)
        assertTrue(activity.isFinishing)
    }
}
