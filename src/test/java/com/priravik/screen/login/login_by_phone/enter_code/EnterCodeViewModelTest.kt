/*
 * Tests the login-code screen. Each test starts a BackendDispatcher on a loopback MockWebServer,
 * points DriverAppConfig at it, and builds one AppStack and one LoginWiring, which sendCode() and
 * viewModel() share. sendCode() asks the backend for a code through RequestShortCode and reads
 * back the code the backend recorded for that phone. viewModel() assembles an inner factory from
 * the wiring and the phone, callsign and login-code stores, then the screen's own factory creates
 * the model from saved-state arguments. Tests type a code and wait with settle for the login
 * effect or a form error.
 */
package com.priravik.screen.login.login_by_phone.enter_code

import androidx.lifecycle.SavedStateHandle
import api.remote.DriverProfileApi
import app.auth.session.DocumentLoader
import app.auth.session.Processor
import app.auth.session.SaveSessionUseCase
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
import app.logincode.LocalLoginCodeStore
import app.logincode.LoginCodeProvider
import app.logincode.LoginCodeUpdater
import app.logincode.MemoryLoginCodeStore
import app.memory.ParametersRefresherImpl
import app.memory.RemoteParametersRepository
import app.phone.LocalPhoneStore
import app.phone.MemoryPhoneStore
import app.phone.PhoneRepository
import app.phone.PhoneUpdater
import backend.AppStack
import backend.BackendDispatcher
import com.priravik.screen.login.LoginWiring
import com.priravik.screen.login.settle
import com.priravik.screen.login.login_by_phone.enter_code.EnterCodeViewModel.Effect
import com.priravik.screen.login.login_by_phone.enter_code.EnterCodeViewModel.Event
import com.priravik.screen.login.login_by_phone.enter_code.EnterCodeViewModel.FormError
import com.priravik.screen.login.login_by_phone.enter_phone.short_code.RequestShortCode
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
import servertime.LoginServerTimeWriter
import servertime.OrderStatusHolder
import servertime.OrderStatusInfo

/**
 * The login code screen: its view model, built by its factory over the app's phone login
 * (DocumentLoader, LoginRepository), the short-code request and the credential stores, against
 * the backend stand-in, after the server has sent a code to the phone.
 */
@RunWith(RobolectricTestRunner::class)
class EnterCodeViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendDispatcher()
    private val server = MockWebServer().apply { dispatcher = backend }
    private lateinit var stack: AppStack
    /**
     * Built once per test, so sendCode and viewModel use the same arguments builder and
     * LoginRepository.
     */
    private lateinit var wiring: LoginWiring

    @Before
    fun startBackend() {
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
        backend.languages += BackendDispatcher.Language("English", "en", "GB", "en-GB")
        stack = AppStack(context)
        wiring = LoginWiring(context, stack)
    }

    @After
    fun stopBackend() {
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    private fun viewModel(phone: String): EnterCodeViewModel = with(wiring) {
        // One OrderStatusInfo is shared by the holder and the writer, so the server time written
        // at login is what the holder reads.
        val serverTime = OrderStatusInfo()
        // The fully qualified factory gathers the dependencies, and the EnterCodeViewModelFactory
        // below wraps it to build the model from a SavedStateHandle. Lambdas ending in error()
        // fail the test if reached. The Processor saves the session's base id and throws on null
        // data.
        val factory = login.entercode.EnterCodeViewModelFactory.create(
            { config },
            { stack.api<DriverProfileApi>() },
            { error("no logout in these jobs") },
            { flag },
            { OrderStatusHolder(serverTime) },
            { RequestShortCode(arguments, repository) },
            { LoginServerTimeWriter(serverTime) },
            { DocumentLoader(arguments, HostSelector(stack.hosts), repository) },
            { SaveSessionUseCase(stack.tokens, stack.sessions) },
            // Stands for ResponseApplier, which keeps the session's base for the parameters' request.
            { object : Processor { override suspend fun process(request: SessionData?): Any? =
                request.also { BaseIdLocalRepository(prefs).saveBaseId(BaseId(request!!.baseId!!)) } } },
            { CallsignUpdater(CallsignPreferences(prefs), CallsignCacheRepository(cache)) },
            { PhoneUpdater(LocalPhoneStore(prefs), MemoryPhoneStore(cache)) },
            { LoginCodeUpdater(LocalLoginCodeStore(prefs), MemoryLoginCodeStore(cache)) },
            { problems },
            { links },
            { ParametersRefresherImpl(getBaseId, mcc, parameters, RemoteParametersRepository(stack.api(), stack.config)) },
            { AuthAnalytics(context, analytics, { error("") }, { error("") }, { error("") }, { error("") }, { error("") }, { error("") }) },
        )
        // The phone and sent-code text are the screen's arguments. A resend time of 0 is what
        // resendIsOpenOnceTheCountdownIsOver relies on.
        EnterCodeViewModelFactory(factory).create(
            SavedStateHandle(mapOf("phone" to phone, "code_sent_description" to "sent", "next_resent_code_time_ms" to 0L))
        )
    }

    private fun sendCode(phone: String): String = with(wiring) {
        // Runs the real short-code request against the backend. The !! fails the test if the
        // backend recorded no code for the phone.
        runBlocking { RequestShortCode(arguments, repository).request(phone) }
        backend.sentCode(phone)!!
    }

    private fun EnterCodeViewModel.effectList(): MutableList<Effect> =
        mutableListOf<Effect>().also { list -> events.observeForever { list += it } }

    @Test
    fun theFourDigitsTheServerSentLogInAndKeepThePhoneCallsignAndLoginCode() {
        // The driver's phone must match the phone the code is sent to.
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "a", phone = "+100")
        val code = sendCode("+100")
        val vm = viewModel("+100")
        val effects = vm.effectList()

        // Typing the full code triggers the login with no separate click.
        vm.onEvent(Event.CodeChanged(code))
        settle { Effect.OpenPermissions in effects }

        // OpenPermissions is the only effect sent.
        assertEquals(listOf(Effect.OpenPermissions), effects)
        assertSame(driver, backend.sessionOf(runBlocking { stack.tokens.getToken() }!!))
        assertEquals("+100", runBlocking { PhoneRepository(LocalPhoneStore(stack.prefs), MemoryPhoneStore(stack.cacheStore)).invoke() })
        assertEquals("101", runBlocking { CallsignRepositoryImpl(CallsignPreferences(stack.prefs), CallsignCacheRepository(stack.cacheStore)).getCallsign() })
        // driver.loginCode is read after the login, so it is the code the backend holds now, and
        // the model must have stored that same code.
        assertEquals(driver.loginCode, runBlocking { LoginCodeProvider(LocalLoginCodeStore(stack.prefs), MemoryLoginCodeStore(stack.cacheStore)).load() })
    }

    @Test
    fun aWrongCodeIsRefusedByTheServerAndShakesTheField() {
        backend.addDriver(baseId = 7, callsign = "101", password = "a", phone = "+100")
        val code = sendCode("+100")
        val vm = viewModel("+100")
        // Picks a code that always differs from the real one: 1111, or 2222 when 1111 is the sent
        // code.
        val wrong = if (code == "1111") "2222" else "1111"

        vm.onEvent(Event.CodeChanged(wrong))
        settle { vm.state.value.formError != null }

        // A code refused by the server gives ShortCodeInvalid, and the field shakes.
        assertEquals(FormError.ShortCodeInvalid, vm.state.value.formError)
        assertTrue(vm.state.value.codeField.animate)
        assertEquals(false, vm.state.value.visibleProgress)
        // No token is saved when the code is refused.
        assertNull(runBlocking { stack.tokens.getToken() })
    }

    @Test
    fun resendIsOpenOnceTheCountdownIsOver() {
        val vm = viewModel("+100")

        // With next_resent_code_time_ms at 0 there is no countdown time, and resend is available
        // at once.
        assertNull(vm.state.value.nextSendCodeTime)
        assertEquals(false, vm.state.value.isResendUnavailable)
    }

    @Test
    fun retryWithABlankOrShortCodeIsRefusedWithoutAskingTheServer() {
        val vm = viewModel("+100")
        val requests = server.requestCount

        // A code made only of spaces counts as empty.
        vm.onEvent(Event.CodeChanged("  "))
        vm.onEvent(Event.RetryLoginClicked)
        assertEquals(FormError.ShortCodeIsEmpty, vm.state.value.formError)

        // Two digits give ShortCodeInvalid, not the empty error, and the field shakes.
        vm.onEvent(Event.CodeChanged("12"))
        vm.onEvent(Event.RetryLoginClicked)
        assertEquals(FormError.ShortCodeInvalid, vm.state.value.formError)
        assertTrue(vm.state.value.codeField.animate)
        // Neither retry reached the server.
        assertEquals(requests, server.requestCount)
    }
}
