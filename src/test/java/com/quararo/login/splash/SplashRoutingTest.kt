/*
 * Tests how the splash view model routes on startup, built as SplashFragment receives it.
 * SplashComponent injects a detached fragment with SplashDependencies from a dynamic proxy over
 * objects made by LoginWiring and the test's AppStack. A MockWebServer answered by
 * BackendDispatcher serves HTTPS, with its URL put in a system property that is set before and
 * cleared after each test. Each test records the view model's effects in order, calls
 * retryInitialization where needed, and waits with settle, which also moves the looper clock so
 * delays elapse.
 */
package com.quararo.login.splash

import android.os.SystemClock
import app.abtest.AbTestLoader
import app.analytics4.AbTestsReporter
import app.cache.baseid.BaseId
import app.cache.baseid.BaseIdLocalRepository
import app.callsign.CallsignCacheRepository
import app.callsign.CallsignPreferences
import app.callsign.CallsignRepositoryImpl
import app.callsign.CallsignUpdater
import app.config.DriverAppConfig
import app.connection.ApiRequestHandler
import app.connection.ConnectionCache
import app.connection.HostApi
import app.connection.HostConnector
import app.connection.HostDetectClient
import app.driverid.DriverIdProvider
import app.factory2.MethodInvocationRecorder
import app.factory2.MethodInvocationRepository
import app.hosts.GetRemoteHosts
import app.hosts.HostRemover
import app.hosts.HostSelector
import app.hosts.HostsLoader
import app.hosts.LocalHostsStore
import app.memory.CachedParameterRepository
import app.memory.RemoteConfigLoader
import app.memory.RemoteParametersRepository
import app.model.Language
import app.navigation6.SplashComponent
import app.navigation6.SplashDependencies
import app.password.CachedPasswordReader
import app.password.CachedPasswordWriter
import app.password.MemoryPasswordStore
import app.password.PasswordPreferences
import app.position.GetPositionUseCase
import app.position.PositionCacheRepository
import backend.AppStack
import backend.BackendDispatcher
import backend.Tls
import com.priravik.current_language.CachedLanguageRepository
import com.priravik.current_language.CurrentLanguageSource
import com.priravik.current_language.LanguageMemoryCache
import com.priravik.current_language.LocalLanguageRepository
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.screen.login.LoginWiring
import com.quararo.login.splash.ISplashViewModel.SplashEffect
import java.lang.reflect.Proxy
import java.net.ConnectException
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import remoteconfig.AllConfigProvider
import splash.auth.AuthByPhoneChecker

/**
 * The splash's session check and routing: the view model as SplashComponent hands it to
 * SplashFragment, over the app's session, host, settings, parameter and credential stores,
 * against the backend stand-in.
 */
@RunWith(ManifestProvidersRunner::class)
class SplashRoutingTest {

    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendDispatcher()
    /**
     * useHttps serves TLS with the socket factory from Tls.serverContext; the false means no
     * tunnelling proxy.
     */
    private val server = MockWebServer().apply { dispatcher = backend; useHttps(Tls.serverContext.socketFactory, false) }
    /**
     * Rebuilt in each setup after the URL property is set, and again by the refusing-host test
     * after it points the property elsewhere.
     */
    private lateinit var stack: AppStack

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

    /** The app component's side of SplashDependencies, over the app's own classes. */
    private fun dependencies(): SplashDependencies = with(LoginWiring(context, stack)) {
        val recorder = MethodInvocationRecorder(MethodInvocationRepository(cache))
        val remoteConfig = object : AllConfigProvider { override suspend fun getAll() = emptyMap<String, String>() }
        val connector = HostConnector(
            { getBaseId }, { object : DriverIdProvider { override suspend fun getDriverId() = null } },
            { GetPositionUseCase(PositionCacheRepository(cache)) },
            {
                HostsLoader({ getBaseId }, { mcc }, { object : GetRemoteHosts {
                    override suspend fun getHosts(idBase: Int?, id: Int?, locale: Language?) = emptyList<String>()
                } }, LocalHostsStore(prefs), stack.hosts, stack.config)
            },
            { HostSelector(stack.hosts) }, { mcc }, { HostSelector(stack.hosts) }, recorder,
            ApiRequestHandler(stack.api<HostApi>(), HostDetectClient(context, stack.arguments, stack.signer), stack.config),
            ConnectionCache(cache)
        )
        // Keyed by SplashDependencies method name; arguments are ignored and any method not listed
        // returns null.
        val answers = mapOf(
            "applicationContext" to context, "eventTracker" to analytics, "appConfig" to config, "cacheStore" to cache,
            "getSession" to app.auth.session.GetSession(stack.sessions, stack.tokens), "hostConnector" to connector,
            "getDefaultSettings" to getSettings, "hostRemover" to HostRemover(stack.hosts),
            "languageLoader" to CachedLanguageRepository(LocalLanguageRepository(prefs), LanguageMemoryCache(cache)),
            "languageUpdater" to CurrentLanguageSource(LocalLanguageRepository(prefs), LanguageMemoryCache(cache)),
            "authByPhoneChecker" to AuthByPhoneChecker(CachedParameterRepository(getBaseId, mcc, RemoteConfigLoader(remoteConfig),
                parameters, RemoteParametersRepository(stack.api(), stack.config))),
            "abTestsReporter" to AbTestsReporter(analytics, AbTestLoader(remoteConfig)),
            "callsignGetter" to CallsignRepositoryImpl(CallsignPreferences(prefs), CallsignCacheRepository(cache)),
            "sessionFetcher" to CachedPasswordReader(PasswordPreferences(prefs), MemoryPasswordStore(cache)),
        )
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SplashDependencies::class.java)) { _, method, _ -> answers[method.name] } as SplashDependencies
    }

    /**
     * Each call builds a new fragment, component and view model, while the stack's stores,
     * preferences and cache carry over, so a second view model sees what the first run left. The
     * fragment is never attached to an activity.
     */
    private fun viewModel(): ISplashViewModel {
        val fragment = SplashFragment()
        SplashComponent.newBuilder().dependencies(dependencies()).build().inject(fragment)
        return fragment.viewModelProvider.get()
    }

    /**
     * The returned list grows as effects are emitted, in order, for the rest of the test.
     */
    private fun ISplashViewModel.effects() = mutableListOf<SplashEffect>().also { list -> events.observeForever { list += it } }

    /** Runs the main looper, its clock moving on, until [done] holds, while the backend answers on its own threads. */
    private fun settle(done: () -> Boolean) {
        // Runs for at most ten seconds of wall time. Each round advances the main looper's clock
        // by 100 ms, so delays posted there pass without real waiting, and a timeout returns
        // without failing.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    @Test
    fun aLiveSessionOpensTheMainScreenWithoutAnyFurtherRequest() = runBlocking {
        backend.addDriver(baseId = 7, callsign = "101", password = "a")
        stack.login("101", "a")
        // Counted after the login, so only requests made by the splash are compared at the end.
        val before = server.requestCount

        // The app running, its session in memory (a push or a link opens the start screen).
        val running = viewModel().effects()
        settle { running.isNotEmpty() }
        // A cold start: the session only in the kept token.
        stack.sessions.saveSession(null)
        val cold = viewModel().effects()
        settle { cold.isNotEmpty() }

        assertEquals(listOf<SplashEffect>(SplashEffect.OpenMainScreen), running)
        assertEquals(listOf<SplashEffect>(SplashEffect.OpenMainScreen), cold)
        // Both runs chose the main screen without any request reaching the server.
        assertEquals(before, server.requestCount)
    }

    @Test
    fun withoutASessionTheDeviceCheckStopsTheSplashWhereTheNativeSignatureCantBeRead() {
        val effects = viewModel().effects()

        settle { effects.isNotEmpty() }
        assertEquals(listOf<SplashEffect>(SplashEffect.ShowDeviceIsNotSupportedMessage), effects)
        // Without a session the splash stops at the device check, and no request reaches the
        // server.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun theRetryConnectsLoadsTheSettingsAndPicksTheLoginScreenByFlagAndKeptCredentials() = runBlocking {
        // A stored base id 7 ties the settings to the parameters the backend keeps for base 7,
        // where phone login is on.
        BaseIdLocalRepository(stack.prefs).saveBaseId(BaseId(7))
        backend.baseParameters[7] = mapOf("AUTH_BY_PHONE_ENABLED" to "1")
        val vm = viewModel()
        val effects = vm.effects()
        // The first effect comes from the initial run; each later check looks only at what the
        // retries add, hence drop(1) and last().
        settle { effects.isNotEmpty() }

        // Nothing kept and phone login on: the phone screen; the server's language is taken
        // and the screen recreated for it, once.
        vm.retryInitialization()
        // More than two effects means the initial one plus the recreate and the phone screen.
        settle { effects.size > 2 }
        assertEquals(listOf(SplashEffect.RecreateScreen, SplashEffect.OpenLoginByPhoneScreen), effects.drop(1))

        // A kept callsign and password: the callsign screen, which may still offer the phone.
        CallsignUpdater(CallsignPreferences(stack.prefs), CallsignCacheRepository(stack.cacheStore)).setCallsign("101")
        CachedPasswordWriter(PasswordPreferences(stack.prefs), MemoryPasswordStore(stack.cacheStore)).write("a")
        vm.retryInitialization()
        settle { effects.size > 3 }
        assertEquals(SplashEffect.OpenLoginByCallsignScreen(true), effects.last())

        // Phone login off: the callsign screen without it, kept credentials or not.
        backend.baseParameters[7] = mapOf("AUTH_BY_PHONE_ENABLED" to "0")
        vm.retryInitialization()
        settle { effects.size > 4 }
        assertEquals(SplashEffect.OpenLoginByCallsignScreen(false), effects.last())
    }

    @Test
    fun aHostThatRefusesIsTriedThreeTimesThenShownAndTheSettingsAreNotAsked() {
        // Binds a free loopback port and closes it again at the end of use, leaving an address
        // where nothing listens, so connections are refused.
        val dead = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { "https://127.0.0.1:${it.localPort}/" }
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, dead)
        stack = AppStack(context)
        val vm = viewModel()
        val effects = vm.effects()
        settle { effects.isNotEmpty() }
        // Uptime is read after the first effect; settle advances it 100 ms a round along with the
        // looper.
        val started = SystemClock.uptimeMillis()

        vm.retryInitialization()
        settle { effects.size > 1 }

        // The cast fails the test if the last effect is not an error; the error text becomes the
        // failure message.
        val error = effects.last() as SplashEffect.ShowError
        assertTrue(error.error.toString(), error.error is ConnectException)
        // Three tries, five seconds apart.
        assertTrue(SystemClock.uptimeMillis() - started >= 10_000)
        // The stack points at the closed port, so nothing, settings included, reaches the mock
        // server.
        assertEquals(0, server.requestCount)
    }
}
