package com.priravik.screen.login.login_by_phone.enter_phone

import analytics.EventParams
import analytics.EventTracker
import api.remote.DriverProfileApi
import app.abtest.AbTestLoader
import app.attribution.DeepLinkBuilder
import app.attribution.GetCachedReferrer
import app.attribution.ReferrerMemoryRepository
import app.attribution.ResolveLinkUseCase
import app.auth.session.CommonArgumentsBuilder
import app.auth.session.DocumentLoader
import app.auth.session.GetSession
import app.auth.session.LoginRepository
import app.auth.session.Processor
import app.auth.session.SaveSessionUseCase
import app.auth.session.SessionAuthorizer
import app.auth.session.SessionData
import app.auth.session.SettingsSerializer
import app.auth2.AuthAnalytics
import app.cache.baseid.BaseId
import app.cache.baseid.BaseIdLocalRepository
import app.cache.baseid.BaseIdRepository
import app.cache.baseid.MemoryRepository
import app.cache.baseid.SuspendAction
import app.callsign.CallsignCacheRepository
import app.callsign.CallsignPreferences
import app.callsign.CallsignRepositoryImpl
import app.callsign.CallsignUpdater
import app.config.DriverAppConfig
import app.driverid.CachedDriverIdStore
import app.driverid.DriverIdProvider
import app.driverid.DriverIdRepository
import app.driverid.FallbackDriverIdRepository
import app.driverstate.DriverStateRepository
import app.factory2.MethodInvocationRecorder
import app.factory2.MethodInvocationRepository
import app.hosts.BaseUrlProvider
import app.hosts.HostSelector
import app.logincode.LocalLoginCodeStore
import app.logincode.LoginCodeProvider
import app.logincode.LoginCodeUpdater
import app.logincode.MemoryLoginCodeStore
import app.memory.ParametersRefresherImpl
import app.memory.RemoteParametersRepository
import app.memory.SystemParameterSource
import app.memory.SystemParametersCache
import app.model.Language
import app.phone.LocalPhoneStore
import app.phone.MemoryPhoneStore
import app.phone.PhoneRepository
import app.phone.PhoneUpdater
import app.position.GetPositionUseCase
import app.position.PositionCacheRepository
import app.push4.DeviceContext
import app.remoteconfig.SystemNotificationsRepository
import app.settings.country.MccProvider
import app.settings4.SessionSyncUseCase
import app.settings4.SetSystemNotificationsUseCase
import app.settings5.DefaultSettingsRemoteSource
import app.settings5.GetDefaultSettings
import app.settings5.SettingsMemoryRepository
import app.settings5.SettingsServiceModule
import app.store.ItemStore
import app.userid.GetUserId
import backend.AppStack
import backend.BackendDispatcher
import com.priravik.current_language.LanguageLoader
import com.priravik.screen.login.login_by_phone.enter_phone.EnterPhoneViewModel.Effect
import com.priravik.screen.login.login_by_phone.enter_phone.EnterPhoneViewModel.Event
import com.priravik.screen.login.login_by_phone.enter_phone.short_code.RequestShortCode
import login.phone.di.EnterPhoneComponentProvider
import phonehint.PhoneNumberHintFeatureFlag
import com.priravik.screen.login.FormVisibility
import country2.CountryFlowSource
import country2.LocalCountryRepository
import country2.MemoryCountryRepository
import di.modules.AppConfigMapper
import di.modules.AutoCancelInfoMapper
import di.modules.DefaultWebViewConfigMapper
import di.modules.DriverPhotoMapper
import di.modules.FlagsMapper
import di.modules.GpsPolicyMapper
import di.modules.LocationConfigMapper
import di.modules.LocationStatusConfigMapper
import di.modules.OnboardingsMapper
import di.modules.OnlineMapTileSourcesMapper
import di.modules.OrderReviewTypesMapper
import di.modules.PlaceMapper
import di.modules.ProblemsMapper
import di.modules.RequestMapper
import di.modules.SipCredentialsMapper
import featureflags.SystemNotificationCenterFlag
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
import org.robolectric.shadows.ShadowLooper
import remoteconfig.AllConfigProvider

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
        val prefs = stack.prefs
        val cache = stack.cacheStore
        val config = DriverAppConfig(context)
        val analytics = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        }
        val userId = object : GetUserId { override suspend fun resolveUserId() = "udid-1" }
        val mcc = object : MccProvider { override suspend fun resolveCountry() = 234 }
        val getBaseId = BaseIdRepository(BaseIdLocalRepository(prefs), MemoryRepository(cache))
        val language = object : LanguageLoader { override suspend fun getLanguage() = Language("English", "en", "GB", "en-GB") }
        val links = ResolveLinkUseCase(userId, GetCachedReferrer(ReferrerMemoryRepository()), DeepLinkBuilder(config))
        val getSettings = GetDefaultSettings(
            { userId },
            { GetPositionUseCase(PositionCacheRepository(cache)) },
            { links },
            { mcc },
            { SuspendAction { null } },
            { object : DriverIdProvider { override suspend fun getDriverId() = null } },
            MethodInvocationRecorder(MethodInvocationRepository(cache)),
            language,
            SettingsMemoryRepository(cache),
            DefaultSettingsRemoteSource(SettingsServiceModule.createSettingsApi(stack.retrofit), config, analytics)
        )
        val arguments = CommonArgumentsBuilder(
            getBaseId,
            BaseUrlProvider(stack.hosts, stack.config),
            language,
            object : SettingsSerializer { override suspend fun serialize(encodeUri: Boolean) = "" },
            GetPositionUseCase(PositionCacheRepository(cache)),
            AbTestLoader(object : AllConfigProvider { override suspend fun getAll() = emptyMap<String, String>() }),
            mcc,
            FallbackDriverIdRepository(DriverIdRepository(prefs), CachedDriverIdStore(cache)),
        )
        val device = object : DeviceContext {
            override fun isEnabled() = false
            override suspend fun refreshSession() = ""
            override fun getUserAgent() = "test/robolectric/35"
        }
        val repository = LoginRepository(
            stack.api(), RequestMapper(stack.config, device),
            AppConfigMapper(
                PlaceMapper(), LocationConfigMapper(), GpsPolicyMapper(), OrderReviewTypesMapper(),
                OnlineMapTileSourcesMapper(), SipCredentialsMapper(), AutoCancelInfoMapper(), DriverPhotoMapper(),
                LocationStatusConfigMapper(), DefaultWebViewConfigMapper(), OnboardingsMapper(), FlagsMapper()
            ),
            ProblemsMapper(), analytics
        )
        val parameters = SystemParametersCache(cache)
        val source = object : SystemParameterSource {
            override fun getParameter(key: String) = parameters.get()?.firstOrNull { it.key == key }
        }
        val flag = SystemNotificationCenterFlag(source)
        val problems = SetSystemNotificationsUseCase(
            SessionSyncUseCase(
                ItemStore(), SystemNotificationsRepository(stack.api(), flag),
                GetSession(stack.sessions, stack.tokens), DriverStateRepository()
            )
        )
        val loginCodes = MemoryLoginCodeStore(cache)
        return EnterPhoneComponentProvider.create(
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

    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    private fun EnterPhoneViewModel.effectList(): MutableList<Effect> =
        mutableListOf<Effect>().also { list -> effects.observeForever { list += it } }

    @Test
    fun continueAsksTheServerToSendACodeAndOpensTheCodeScreenWithItsText() {
        backend.addDriver(baseId = 7, callsign = "101", password = "a", phone = "+100")
        val vm = viewModel()
        val effects = vm.effectList()
        // Nothing is kept: the form opens for typing.
        settle { vm.stateFlow.value.formVisibility == FormVisibility.Visible }

        vm.onEvent(Event.PhoneChanged("+100", true))
        vm.onEvent(Event.ContinueClicked)
        settle { effects.any { it is Effect.OpenEnterCodeScreen } }

        val open = effects.single() as Effect.OpenEnterCodeScreen
        assertEquals("+100", open.phone)
        assertEquals("The code was sent to +100", open.codeSentDescription)
        assertEquals(false, vm.stateFlow.value.visibleProgress)
        assertNull(runBlocking { stack.tokens.getToken() })
    }

    @Test
    fun aKeptPhoneAndLoginCodeLogInAtOnceAndKeepTheNewCode() {
        val driver = backend.addDriver(baseId = 7, callsign = "101", password = "a", phone = "+100")
        val first = driver.loginCode
        runBlocking {
            PhoneUpdater(LocalPhoneStore(stack.prefs), MemoryPhoneStore(stack.cacheStore)).savePhone("+100")
            LoginCodeUpdater(LocalLoginCodeStore(stack.prefs), MemoryLoginCodeStore(stack.cacheStore)).save(first)
        }
        val vm = viewModel()
        val effects = vm.effectList()
        settle { Effect.OpenPermissions in effects }

        assertEquals(listOf(Effect.OpenPermissions), effects)
        assertSame(driver, backend.sessionOf(runBlocking { stack.tokens.getToken() }!!))
        assertEquals(driver.driverId, processed.single()!!.driverId)
        assertEquals("101", runBlocking { CallsignRepositoryImpl(CallsignPreferences(stack.prefs), CallsignCacheRepository(stack.cacheStore)).getCallsign() })
        val kept = runBlocking { LoginCodeProvider(LocalLoginCodeStore(stack.prefs), MemoryLoginCodeStore(stack.cacheStore)).load() }
        assertEquals(driver.loginCode, kept)
        assertTrue(kept != first)
    }
}
