/*
 * Runs the login-by-callsign view model against a BackendDispatcher served by a MockWebServer on
 * loopback. Before each test the server starts, DriverAppConfig is pointed at it, a language and a
 * country are registered, and a fresh AppStack is built. viewModel() gives the factory the
 * LoginWiring objects plus callsign, password and session stores, and effects() records the
 * model's events. Tests send LoginEvent values, wait with settle for the expected state or effect,
 * then read tokens, callsign and password back through new stores over the same stack.
 */
package com.priravik.screen.login.login_by_callsign

import androidx.lifecycle.SavedStateHandle
import api.remote.DriverProfileApi
import app.auth.session.LoginRepository
import app.auth.session.Processor
import app.auth.session.SaveSessionUseCase
import app.auth.session.SessionAuthorizer
import app.auth.session.SessionData
import app.auth2.AuthAnalytics
import app.cache.baseid.BaseId
import app.cache.baseid.BaseIdLocalRepository
import app.callsign.CallsignCacheRepository
import app.callsign.CallsignPreferences
import app.callsign.CallsignRepositoryImpl
import app.callsign.CallsignUpdater
import app.config.DriverAppConfig
import app.hosts.HostSelector
import app.login.LoginByCallsignViewModelFactory
import app.memory.ParametersRefresherImpl
import app.memory.RemoteParametersRepository
import app.model.Language
import app.model.MessageException
import app.password.CachedPasswordReader
import app.password.CachedPasswordWriter
import app.password.MemoryPasswordStore
import app.password.PasswordPreferences
import backend.AppStack
import backend.BackendDispatcher
import com.priravik.screen.login.FormVisibility
import com.priravik.screen.login.LoginWiring
import com.priravik.screen.login.settle
import com.priravik.screen.login.login_by_callsign.LoginByCallsignViewModel.LoginEffect
import com.priravik.screen.login.login_by_callsign.LoginByCallsignViewModel.LoginEvent
import country2.CountryFlowSource
import country2.LocalCountryRepository
import country2.MemoryCountryRepository
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Login by callsign and password: the screen's view model, built by its factory over the app's
 * session start (SessionAuthorizer, LoginRepository, the session-data mappers) and credential
 * stores, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LoginByCallsignViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendDispatcher()
    private val server = MockWebServer().apply { dispatcher = backend }
    private lateinit var stack: AppStack
    /**
     * Every SessionData the Processor receives, in order. The successful login test expects
     * exactly one entry.
     */
    private val processed = mutableListOf<SessionData?>()

    @Before
    fun startBackend() {
        // Port 0 lets the system pick a free port, and the URL is read back on the next line.
        server.start(InetAddress.getLoopbackAddress(), 0)
        // The property is set before the AppStack is constructed and cleared in stopBackend, so no
        // test sees the previous test's server URL.
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
        backend.languages += BackendDispatcher.Language("English", "en", "GB", "en-GB")
        backend.countries += BackendDispatcher.Country("GB", "United Kingdom", 234)
        stack = AppStack(context)
    }

    @After
    fun stopBackend() {
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    private fun viewModel(): LoginByCallsignViewModel {
        return with(LoginWiring(context, stack)) {
            // Lambdas ending in error() stand for parts these tests must never reach; if the model
            // asks for one, the test fails with IllegalStateException. The Processor records the
            // session data and saves its base id to preferences, and it throws on a null
            // SessionData or base id. The saved state enables login by phone.
            LoginByCallsignViewModelFactory.create(
                { config },
                { stack.api<DriverProfileApi>() },
                { error("no logout in these jobs") },
                { flag },
                { getSettings },
                { CountryFlowSource(LocalCountryRepository(prefs), MemoryCountryRepository(cache)) },
                { CallsignRepositoryImpl(CallsignPreferences(prefs), CallsignCacheRepository(cache)) },
                { CachedPasswordReader(PasswordPreferences(prefs), MemoryPasswordStore(cache)) },
                { error("no reminder in these jobs") },
                { SessionAuthorizer(arguments, repository) { HostSelector(stack.hosts) } },
                { SaveSessionUseCase(stack.tokens, stack.sessions) },
                // Stands for ResponseApplier, which keeps the session's base for the parameters' request.
                { object : Processor { override suspend fun process(request: SessionData?): Any? =
                    processed.add(request).also { BaseIdLocalRepository(prefs).saveBaseId(BaseId(request!!.baseId!!)) } } },
                { CallsignUpdater(CallsignPreferences(prefs), CallsignCacheRepository(cache)) },
                { CachedPasswordWriter(PasswordPreferences(prefs), MemoryPasswordStore(cache)) },
                { problems },
                { ParametersRefresherImpl(getBaseId, mcc, parameters, RemoteParametersRepository(stack.api(), stack.config)) },
                { AuthAnalytics(context, analytics, { error("") }, { error("") }, { error("") }, { error("") }, { error("") }, { error("") }) },
            ).createViewModel(SavedStateHandle(mapOf("login_by_phone_enabled" to true)))
        }
    }

    /**
     * The observer is attached before any event is sent and never removed, so every effect is
     * captured in emission order.
     */
    private fun LoginByCallsignViewModel.effects(): MutableList<LoginEffect> =
        mutableListOf<LoginEffect>().also { list -> events.observeForever { list += it } }

    /**
     * Reads through a new repository over the stack's prefs and cache, so it returns whatever the
     * view model's own stores wrote.
     */
    private fun keptCallsign() = runBlocking { CallsignRepositoryImpl(CallsignPreferences(stack.prefs), CallsignCacheRepository(stack.cacheStore)).getCallsign() }

    @Test
    fun theSixthDigitOfThePasswordLogsInKeepsTheCredentialsAndOpensThePermissions() {
        // The backend knows one driver with callsign 101 and password 123456. The returned object
        // is what the token's session must resolve to below.
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "123456")
        val vm = viewModel()
        val effects = vm.effects()
        // Nothing is kept: the form opens for typing.
        settle { vm.state.value.formVisibility == FormVisibility.Visible }

        vm.onEvent(LoginEvent.CallsignChanged("101"))
        vm.onEvent(LoginEvent.PasswordChanged("12345"))
        // Five digits start nothing, so no effect is sent yet.
        assertTrue(effects.isEmpty())
        // The sixth digit alone triggers the login, without LoginClicked.
        vm.onEvent(LoginEvent.PasswordChanged("123456"))
        settle { LoginEffect.OpenPermissions in effects }

        // The keyboard is hidden before the permissions open, and no other effect is sent.
        assertEquals(listOf(LoginEffect.HideKeyboard, LoginEffect.OpenPermissions), effects)
        // The saved token must map to this exact driver object on the backend.
        assertSame(driver, backend.sessionOf(runBlocking { stack.tokens.getToken() }!!))
        assertEquals(driver.driverId, processed.single()!!.driverId)
        assertEquals("101", keptCallsign())
        assertEquals("123456", runBlocking { CachedPasswordReader(PasswordPreferences(stack.prefs), MemoryPasswordStore(stack.cacheStore)).fetch() })
    }

    @Test
    fun aRefusedLoginShowsTheServersMessageAndKeepsNothing() {
        backend.addDriver(baseId = 7, callsign = "101", password = "123456")
        val vm = viewModel()
        val effects = vm.effects()
        settle { vm.state.value.formVisibility == FormVisibility.Visible }

        vm.onEvent(LoginEvent.CallsignChanged("101"))
        // 654321 also has six digits, so it triggers a login, which the backend refuses.
        vm.onEvent(LoginEvent.PasswordChanged("654321"))
        settle { effects.any { it is LoginEffect.ShowError } }

        // The error carries the backend's own message text.
        assertEquals(LoginEffect.ShowError(MessageException("Wrong callsign or password")), effects.last())
        assertEquals(false, vm.state.value.visibleProgress)
        // A refused login leaves no token and an empty kept callsign.
        assertNull(runBlocking { stack.tokens.getToken() })
        assertEquals("", keptCallsign())
    }

    @Test
    fun aLoginWithoutCallsignOrPasswordMarksTheMissingFieldsAndAsksNothing() {
        val vm = viewModel()
        settle { vm.state.value.formVisibility == FormVisibility.Visible }
        // The request count before the clicks. An unchanged count at the end means validation
        // stopped both attempts without a network call.
        val before = server.requestCount

        vm.onEvent(LoginEvent.LoginClicked)
        // Both are marked, only the callsign shakes.
        assertEquals(listOf(true, true), listOf(vm.state.value.callsignField.isError, vm.state.value.callsignField.animate))
        assertEquals(listOf(true, false), listOf(vm.state.value.passwordField.isError, vm.state.value.passwordField.animate))

        vm.onEvent(LoginEvent.CallsignChanged("101"))
        vm.onEvent(LoginEvent.LoginClicked)
        // Once the callsign is filled, only the password stays in error, and now it animates.
        assertEquals(false, vm.state.value.callsignField.isError)
        assertEquals(listOf(true, true), listOf(vm.state.value.passwordField.isError, vm.state.value.passwordField.animate))
        assertEquals(before, server.requestCount)
    }
}
