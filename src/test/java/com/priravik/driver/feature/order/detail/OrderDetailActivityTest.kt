package com.priravik.driver.feature.order.detail

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import app.PriravikApplication
import app.auth.session.LoginApi
import app.auth.session.Session
import app.config.DriverAppConfig
import app.di11.ComponentLookup
import app.model.AuthToken
import app.navigation6.AppDependencies
import backend.AppStack
import backend.BackendDispatcher
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import java.net.InetAddress
import java.time.Duration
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.dto.LoginByCallsignArgumentsDto
import session.dto.LoginCommonArgumentsDto

/**
 * Order details opened as the app opens them (OrderDetailActivity.createIntent), on the app's own
 * component and the backend stand-in: once the order is read, the details graph starts at the
 * order's map with the screen's arguments.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class OrderDetailActivityTest {

    private val backend = BackendDispatcher()
    private val server = MockWebServer().apply { dispatcher = backend }
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
        backend.addDriver(baseId = 7, callsign = "101", password = "a")
        backend.addOrder(7, "city", 450.0)
        val common = LoginCommonArgumentsDto(
            7, "main", null,
            LoginCommonArgumentsDto.Application("driver", "android", "1", "1.0", "en", "test", ""),
            LoginCommonArgumentsDto.Device("", "android", false, "35", null),
            null, null, LoginCommonArgumentsDto.UserProfile()
        )
        runBlocking {
            val token = AppStack(app).api<LoginApi>().loginByCallsign(LoginByCallsignArgumentsDto(common, "101", "a")).sessionData!!.token
            ComponentLookup.getComponent<AppDependencies>(app).saveSessionUseCase().execute(Session(AuthToken(token)))
        }
        // The driver's session runs, as after the login.
        PriravikApplication.isDebugMode = true
    }

    @After
    fun stopBackend() {
        PriravikApplication.isDebugMode = false
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    private fun open(intent: Intent): Pair<OrderDetailActivity, NavHostFragment> {
        val controller = Robolectric.buildActivity(OrderDetailActivity::class.java, intent)
        // The map's renderer is native and can't run here: the graph's map screen is a plain fragment.
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == OrderDetailMapFragment::class.java.name) Fragment() else super.instantiate(classLoader, className)
        }
        val activity = controller.setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        settle { activity.isFinishing || host.navController.currentDestination != null }
        return activity to host
    }

    @Test
    fun anOrderOfTheListOpensOnItsMapWithTheScreensArguments() {
        val (activity, host) = open(OrderDetailActivity.createIntent(app, "LIST", 7L, zoneId = "z-1"))

        assertEquals(R.id.orderDetailMapFragment, host.navController.currentDestination?.id)
        val args = host.navController.currentBackStackEntry!!.arguments!!
        assertEquals(7L, args.getLong("order_id"))
        assertEquals("z-1", args.getString("zone_id"))
        assertEquals("LIST", args.getString("source"))
        assertTrue(args.getBoolean("supportCancelRequest"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyProgress).visibility)
    }
}
