/*
 * Runs the driver-info step of wallet activation against a local MockWebServer, with the view
 * model built over the real AppStack, session manager and Calsavo repositories. The server answers
 * the profile call with two names and records every account-create body. The test observes the
 * view model's LiveData and pumps the Robolectric main looper until each expected value arrives.
 * It then checks what reached the server. The server's URL is published through
 * DriverAppConfig.BACKEND_URL_PROPERTY before each test and withdrawn after it.
 */
package com.quararo.calsavo.activatebase

import air.DriverSessionManager
import analytics.EventParams
import analytics.EventTracker
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import api.remote.CalsavoApi
import api.remote.DriverProfileApi
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.config.DriverAppConfig
import app.di6.CalsavoAccountRepository
import app.di6.CalsavoCodeInteractor
import app.di6.CalsavoCodeRepository
import app.notifications2.ShownNotificationCodes
import app.push.DriverProfileRepository
import app.storage.PreferencesManager
import backend.AppStack
import calsavo.analytics.Analytics
import java.lang.reflect.Proxy
import java.net.InetAddress
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver

/** Wallet activation, driver info step: the profile's names are offered, and with the terms accepted the account is created. */
@RunWith(RobolectricTestRunner::class)
class ActivateViewModelTest {

    /**
     * Bodies of the account-create requests, in arrival order; the assertions use single(), so
     * exactly one create call is expected.
     */
    private val created = mutableListOf<String>()
    private val server = MockWebServer().apply {
        // Routing by path substring rather than by an enqueued order lets the profile and create
        // calls arrive in any order or more than once; any other path gets a 404.
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path!!.contains("GetNewDriverInfo") ->
                    MockResponse().setBody("""{"PersonalInfo":{"FirstName":"Budi","SecondName":"Santoso"}}""")
                // The body is read inside also, after the success reply is built, so a create call
                // both succeeds with s=true and leaves its JSON for the final checks.
                request.path!!.contains("calsavo/account/create") ->
                    MockResponse().setBody("""{"s":true}""").also { created += request.body.readUtf8() }
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    @Before
    fun startBackend() {
        // Port 0 lets the system pick a free loopback port, so server.url is only meaningful after
        // start.
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
    }

    @After
    fun stopBackend() {
        // System properties are global to the JVM, so clearing this one keeps the stopped server's
        // URL from reaching any later test in the same run.
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    /**
     * Builds a JDK dynamic proxy whose every method throws IllegalStateException carrying the
     * called method's name, so a dependency the flow must not touch fails the test loudly; T has
     * to be an interface, since Proxy only implements interfaces.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error(method.name) } as T

    /**
     * Replies come back on MockWebServer's threads, so this runs queued main-looper tasks and
     * checks done up to 300 times with 10 ms sleeps, about three seconds. It returns silently on
     * timeout, leaving the following assertions to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun theProfilesNamesAreOfferedAndTheAccountIsCreatedOnceTheTermsAreAccepted() {
        val app = RuntimeEnvironment.getApplication()
        val stack = AppStack(app)
        // The fifth dependency is a throwing proxy, so this activation flow must never call it.
        val sessions = DriverSessionManager(
            stack.api<DriverProfileApi>(), GetSession(stack.sessions, stack.tokens), MemoryCleaner(stack.sessions),
            ShownNotificationCodes(PreferencesManager(app)), unused(),
            AccountSaver(AccountRepository(stack.prefs), AccountMemoryRepository(stack.cacheStore)),
        )
        val calsavo = stack.api<CalsavoApi>()
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        }
        // The phone argument 6281234 is what the create request body is later expected to contain.
        val viewModel = ActivateViewModel(
            SavedStateHandle(mapOf("phone" to "6281234")),
            CalsavoCodeInteractor(CalsavoCodeRepository(calsavo), CalsavoAccountRepository(calsavo), sessions),
            DriverProfileRepository(sessions), Analytics(tracker),
        )
        val names = mutableListOf<String>()
        // Both names land in one list, so the check below sorts it rather than relying on which
        // LiveData emits first.
        viewModel.firstName.observeForever { names += it }
        viewModel.lastName.observeForever { names += it }
        var canActivate = false
        viewModel.canActivate.observeForever { canActivate = it }
        var activated = false
        viewModel.activated.observeForever { activated = true }

        idleUntil { names.size == 2 }
        assertEquals(listOf("Budi", "Santoso"), names.sorted())
        // Before the terms are accepted, activation must stay blocked.
        assertEquals(false, canActivate)

        viewModel.setTermsAccepted(true)
        idleUntil { canActivate }
        viewModel.activate()
        // activated flips on any emission, whatever value it carries.
        idleUntil { activated }

        assertTrue(activated)
        // single() fails unless exactly one create request was made; its body must carry both the
        // phone number and the profile's second name.
        assertTrue(created.single().contains("6281234"))
        assertTrue(created.single().contains("Santoso"))
    }
}
