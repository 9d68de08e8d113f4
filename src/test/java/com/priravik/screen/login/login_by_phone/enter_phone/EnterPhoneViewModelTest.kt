/*
 * Tests the enter-phone view model, built through EnterPhoneComponentProvider against a
 * BackendDispatcher on a loopback MockWebServer. Setup registers a language and the GB country and
 * builds a fresh AppStack. viewModel() passes the LoginWiring objects plus phone, login-code,
 * callsign and session stores, and effectList() records every effect. A typed phone leads to the
 * code screen. A phone and login code already stored make the model log in on its own at creation,
 * or show an error and open the form when the backend does not know the phone.
 */
package com.priravik.screen.login.login_by_phone.enter_phone

import api.remote.DriverProfileApi
import app.auth.session.DocumentLoader
import app.auth.session.LoginRepository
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
import app.model.Language
import app.phone.LocalPhoneStore
import app.phone.MemoryPhoneStore
import app.phone.PhoneRepository
import app.phone.PhoneUpdater
import backend.AppStack
import backend.BackendDispatcher
import com.priravik.screen.login.FormVisibility
import com.priravik.screen.login.LoginWiring
import com.priravik.screen.login.settle
import com.priravik.screen.login.login_by_phone.enter_phone.EnterPhoneViewModel.Effect
import com.priravik.screen.login.login_by_phone.enter_phone.EnterPhoneViewModel.Event
import com.priravik.screen.login.login_by_phone.enter_phone.short_code.RequestShortCode
import country2.CountryFlowSource
import country2.LocalCountryRepository
import country2.MemoryCountryRepository
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import login.phone.di.EnterPhoneComponentProvider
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
import phonehint.PhoneNumberHintFeatureFlag

/**
 * Login by phone: the screen's view model, built by its component provider over the app's phone
 * login (DocumentLoader, LoginRepository), the short-code request and the credential stores,
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class EnterPhoneViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendDispatcher()
    private val server = MockWebServer().apply { dispatcher = backend }
    private lateinit var stack: AppStack
    /**
     * Every SessionData the Processor receives. The automatic login test expects exactly one
     * entry.
     */
    private val processed = mutableListOf<SessionData?>()

    @Before
    fun startBackend() {
        server.start(InetAddress.getLoopbackAddress(), 0)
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

    private fun viewModel(): EnterPhoneViewModel {
        return with(LoginWiring(context, stack)) {
            // One memory store is shared by the provider and the updater, so the code the model
            // saves is the code it reads next.
            val loginCodes = MemoryLoginCodeStore(cache)
            // The server-time lambda throws if reached, since this screen must never write the
            // server time, and the other error() lambdas fail the test the same way. The Processor
            // saves the session's base id and throws on null data. The phone-hint flag reads the
            // wiring's system-parameter source.
            EnterPhoneComponentProvider.create(
                { config },
                { stack.api<DriverProfileApi>() },
                { error("no logout in these jobs") },
                { flag },
                { getSettings },
                { CountryFlowSource(LocalCountryRepository(prefs), MemoryCountryRepository(cache)) },
                { CallsignRepositoryImpl(CallsignPreferences(prefs), CallsignCacheRepository(cache)) },
                { PhoneRepository(LocalPhoneStore(prefs), MemoryPhoneStore(cache)) },
                { LoginCodeProvider(LocalLoginCodeStore(prefs), loginCodes) },
                { RequestShortCode(arguments, repository) },
                { error("the code screen keeps the server time") },
                { DocumentLoader(arguments, HostSelector(stack.hosts), repository) },
                { SaveSessionUseCase(stack.tokens, stack.sessions) },
                // Stands for ResponseApplier, which keeps the session's base for the parameters' request.
                { object : Processor { override suspend fun process(request: SessionData?): Any? =
                    processed.add(request).also { BaseIdLocalRepository(prefs).saveBaseId(BaseId(request!!.baseId!!)) } } },
                { CallsignUpdater(CallsignPreferences(prefs), CallsignCacheRepository(cache)) },
                { PhoneUpdater(LocalPhoneStore(prefs), MemoryPhoneStore(cache)) },
                { LoginCodeUpdater(LocalLoginCodeStore(prefs), loginCodes) },
                { problems },
                { links },
                { ParametersRefresherImpl(getBaseId, mcc, parameters, RemoteParametersRepository(stack.api(), stack.config)) },
                { PhoneNumberHintFeatureFlag(source) },
                { AuthAnalytics(context, analytics, { error("") }, { error("") }, { error("") }, { error("") }, { error("") }, { error("") }) },
            ).get()
        }
    }

    /**
     * Records every effect in emission order for the rest of the test.
     */
    private fun EnterPhoneViewModel.effectList(): MutableList<Effect> =
        mutableListOf<Effect>().also { list -> effects.observeForever { list += it } }

    @Test
    fun continueAsksTheServerToSendACodeAndOpensTheCodeScreenWithItsText() {
        backend.addDriver(baseId = 7, callsign = "101", password = "a", phone = "+100")
        val vm = viewModel()
        val effects = vm.effectList()
        // Nothing is kept: the form opens for typing.
        settle { vm.stateFlow.value.formVisibility == FormVisibility.Visible }

        // The phone is set first, then Continue asks the backend to send a code to it.
        vm.onEvent(Event.PhoneChanged("+100", true))
        vm.onEvent(Event.ContinueClicked)
        settle { effects.any { it is Effect.OpenEnterCodeScreen } }

        // single() also proves that no other effect was sent.
        val open = effects.single() as Effect.OpenEnterCodeScreen
        assertEquals("+100", open.phone)
        // The description handed to the code screen names the phone.
        assertEquals("The code was sent to +100", open.codeSentDescription)
        assertEquals(false, vm.stateFlow.value.visibleProgress)
        // Requesting a code starts no session.
        assertNull(runBlocking { stack.tokens.getToken() })
    }

    @Test
    fun aKeptPhoneAndLoginCodeLogInAtOnceAndKeepTheNewCode() {
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "a", phone = "+100")
        // The code the backend issued at setup. It is stored below before the view model exists.
        val first = driver.loginCode
        runBlocking {
            PhoneUpdater(LocalPhoneStore(stack.prefs), MemoryPhoneStore(stack.cacheStore)).savePhone("+100")
            LoginCodeUpdater(LocalLoginCodeStore(stack.prefs), MemoryLoginCodeStore(stack.cacheStore)).save(first)
        }
        // With a phone and code stored, the model logs in at creation, and the test sends no
        // event.
        val vm = viewModel()
        val effects = vm.effectList()
        settle { Effect.OpenPermissions in effects }

        assertEquals(listOf(Effect.OpenPermissions), effects)
        assertSame(driver, backend.sessionOf(runBlocking { stack.tokens.getToken() }!!))
        assertEquals(driver.driverId, processed.single()!!.driverId)
        assertEquals("101", runBlocking { CallsignRepositoryImpl(CallsignPreferences(stack.prefs), CallsignCacheRepository(stack.cacheStore)).getCallsign() })
        // After the login, driver.loginCode holds the backend's newer code. The kept code must
        // equal it and differ from the first.
        val kept = runBlocking { LoginCodeProvider(LocalLoginCodeStore(stack.prefs), MemoryLoginCodeStore(stack.cacheStore)).load() }
        assertEquals(driver.loginCode, kept)
        assertTrue(kept != first)
    }

    @Test
    fun aKeptPhoneTheServerNoLongerKnowsShowsItsMessageAndOpensTheForm() {
        // No driver has phone +200 on this backend, so the automatic login with the stored code is
        // refused.
        runBlocking {
            PhoneUpdater(LocalPhoneStore(stack.prefs), MemoryPhoneStore(stack.cacheStore)).savePhone("+200")
            LoginCodeUpdater(LocalLoginCodeStore(stack.prefs), MemoryLoginCodeStore(stack.cacheStore)).save("old")
        }
        val vm = viewModel()
        val effects = vm.effectList()
        settle { effects.any { it is Effect.ShowError } }

        // After the error, the form is visible for typing and the progress is hidden.
        assertEquals(FormVisibility.Visible, vm.stateFlow.value.formVisibility)
        assertEquals(false, vm.stateFlow.value.visibleProgress)
    }
}
