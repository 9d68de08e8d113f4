/*
 * Builds CountrySelectionViewModel through CountryPresenterProvider from hand-wired settings,
 * country and cache classes. A MockWebServer answered by BackendDispatcher serves the requests
 * these classes make. Stubs fix the user id, the MCC, the driver id and the language, so the
 * settings resolve the same way in each test. The tests wait with settle for the state to fill,
 * then check which country is marked and stored, the filtered list, and what picking a country
 * clears.
 */
package com.quararo.login.country

import analytics.EventParams
import analytics.EventTracker
import app.attribution.DeepLinkBuilder
import app.attribution.GetCachedReferrer
import app.attribution.ReferrerMemoryRepository
import app.attribution.ResolveLinkUseCase
import app.cache.baseid.SuspendAction
import app.cache2.CacheStore
import app.config.DriverAppConfig
import app.driverid.DriverIdProvider
import app.factory2.MethodInvocationRecorder
import app.factory2.MethodInvocationRepository
import app.memory.MemoryClearer
import app.memory.SystemParameter
import app.memory.SystemParametersCache
import app.model.Language
import app.position.GetPositionUseCase
import app.position.PositionCacheRepository
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.settings.country.MccProvider
import app.settings5.DefaultSettingsRemoteSource
import app.settings5.GetDefaultSettings
import app.settings5.SettingsCacheClearer
import app.settings5.SettingsMemoryRepository
import app.settings5.SettingsServiceModule
import app.userid.GetUserId
import backend.AppStack
import backend.BackendDispatcher
import com.priravik.current_language.LanguageLoader
import com.quararo.login.country.CountrySelectionViewModel.CountryEffect
import com.quararo.login.country.CountrySelectionViewModel.CountryEvent
import country.CountryPresenterProvider
import country2.CountryFlowSource
import country2.CountryStore
import country2.LocalCountryRepository
import country2.MemoryCountryRepository
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The country picker's view model, built by its presenter provider, over the settings that
 * GetDefaultSettings fetches from the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CountrySelectionTest {

    /**
     * cacheStore is shared by the settings memory, the parameters cache and the country memory, so
     * clearing done by the view model shows in the objects the test reads.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendDispatcher()
    private val server = MockWebServer().apply { dispatcher = backend }
    private val cacheStore = CacheStore()
    private val settingsMemory = SettingsMemoryRepository(cacheStore)
    private val parameters = SystemParametersCache(cacheStore)
    private val local = LocalCountryRepository(PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet()))
    private val memory = MemoryCountryRepository(cacheStore)

    @Before
    fun startBackend() {
        // Port 0 takes any free port on the loopback address.
        server.start(InetAddress.getLoopbackAddress(), 0)
        // Set before the view model is built, so the app stack it creates can point at this
        // server.
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
        backend.languages += BackendDispatcher.Language("English", "en", "GB", "en-GB")
        backend.countries += BackendDispatcher.Country("GB", "United Kingdom", 234)
        backend.countries += BackendDispatcher.Country("DE", "Germany", 262)
    }

    @After
    fun stopBackend() {
        // Cleared so no later test sees the address of a stopped server.
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    private fun viewModel(): CountrySelectionViewModel {
        val userId = object : GetUserId { override suspend fun resolveUserId() = "udid-1" }
        val getSettings = GetDefaultSettings(
            { userId },
            { GetPositionUseCase(PositionCacheRepository(cacheStore)) },
            { ResolveLinkUseCase(userId, GetCachedReferrer(ReferrerMemoryRepository()), DeepLinkBuilder(DriverAppConfig(context))) },
            { object : MccProvider { override suspend fun resolveCountry() = 262 } },
            { SuspendAction { null } },
            { object : DriverIdProvider { override suspend fun getDriverId() = null } },
            MethodInvocationRecorder(MethodInvocationRepository(cacheStore)),
            object : LanguageLoader { override suspend fun getLanguage() = Language("English", "en", "GB", "en-GB") },
            settingsMemory,
            DefaultSettingsRemoteSource(SettingsServiceModule.createSettingsApi(AppStack(context).retrofit), DriverAppConfig(context), object : EventTracker {
                // Tracked events are dropped.
                override fun logEventWithParams(name: String, params: EventParams?) = true
            })
        )
        return CountryPresenterProvider.create(
            { CountryFlowSource(local, memory) },
            { getSettings },
            { SettingsCacheClearer(settingsMemory) },
            { MemoryClearer(parameters) },
            { CountryStore(local, memory) }
        ).get()
    }

    /**
     * Polls for up to five seconds of wall time. Each round runs the main looper's due tasks,
     * checks done, and sleeps 10 ms so the server threads can answer. On timeout it returns
     * quietly, and the following assertion reports the failure.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /**
     * Pairs each listed country's name with its selected flag, in list order.
     */
    private fun CountrySelectionViewModel.names() = state.value.items.map { it.country.name to it.selected }

    @Test
    fun theSettingsCountryIsTakenFirstAndTheListFiltersByName() {
        val vm = viewModel()
        settle { vm.state.value.items.isNotEmpty() }

        // No country was stored: the settings' choice (by the SIM's MCC) is stored and marked.
        assertEquals(listOf("United Kingdom" to false, "Germany" to true), vm.names())
        assertEquals("DE", runBlocking { local.readCountry() }?.code)

        // The search is in capitals, so keeping United Kingdom means the filter ignores case.
        vm.onEvent(CountryEvent.FilterChanged("KING"))
        // Waits for the state to carry the new filter before reading the list.
        settle { vm.state.value.filter == "KING" }
        assertEquals(listOf("United Kingdom" to false), vm.names())
    }

    @Test
    fun pickingACountryStoresItDropsTheCachedSettingsAndReturnsToTheSplash() {
        val vm = viewModel()
        settle { vm.state.value.items.isNotEmpty() }
        // Stores a parameter so its removal by the pick can be seen.
        parameters.storeParameters(listOf(SystemParameter("a", "1")))
        var effect: CountryEffect? = null
        // observeForever needs no lifecycle owner; effect keeps the most recent emission.
        vm.effects.observeForever { effect = it }

        // United Kingdom differs from the stored Germany, so the pick changes what is stored.
        val kingdom = vm.state.value.items.first { it.country.code == "GB" }.country
        vm.onEvent(CountryEvent.CountryClicked(kingdom))
        settle { effect != null }

        assertEquals(CountryEffect.OpenSplash, effect)
        assertEquals("GB", runBlocking { local.readCountry() }?.code)
        // Picking clears both the cached settings and the system parameters, so both read back
        // null.
        assertNull(settingsMemory.get())
        assertNull(parameters.get())
    }
}
