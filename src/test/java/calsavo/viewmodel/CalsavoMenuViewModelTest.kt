package calsavo.viewmodel

import air.MenuRepository
import analytics.EventParams
import analytics.EventTracker
import android.os.Looper
import api.remote.CalsavoApi
import api.remote.CommissionApi
import app.cache2.CacheStore
import app.callsign.CallsignGetter
import app.config.DriverAppConfig
import app.di6.CodeFlowUseCase
import app.driver.location.LegacyCoreContract
import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.notifications.ObserveSystemNotificationsUseCase
import app.notifications2.ShownNotificationCodes
import app.phone.LocalPhoneStore
import app.phone.MemoryPhoneStore
import app.phone.PhoneRepository
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.push.MenuBannerInjector
import app.remoteconfig.CalsavoOnboardingRepository
import app.settings4.LocalFlowSource
import app.social_pages.SocialPagesFeature
import app.storage.PreferencesManager
import app.store.ItemStore
import com.priravik.current_language.LanguageLoader
import com.priravik.remote.dto.MenuExtensionResponse
import com.priravik.remote.dto.MenuGroup
import com.priravik.remote.dto.SimpleListItem
import com.quararo.onboarding_wizard.OnboardingAnalytics
import featureflags.SystemNotificationCenterFlag
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.LocalRepository

/**
 * Wallet activation, last screen: the "connected" offer shows, and its button reloads the main menu
 * from the server, hands on the wallet's money item and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class CalsavoMenuViewModelTest {

    private val app = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    private val menusAsked = mutableListOf<Any?>()

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private val money = SimpleListItem(id = "WALLET", title = "Wallet", type = "Link", value = "money")

    @After
    fun clearBuildType() {
        System.clearProperty("driver.build.type")
    }

    private fun viewModel(): CalsavoMenuViewModel {
        // a release build: its menu carries no debug tooling badge
        System.setProperty("driver.build.type", "release")
        val config = DriverAppConfig(app)
        val store = PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())
        val cache = CacheStore()
        val parameters = object : SystemParameterSource {
            override fun getParameter(key: String) = when (key) {
                "system_notification_center_enabled" -> SystemParameter(key, "0")
                else -> SystemParameter(key, """[{"type":"CONNECTED","title":"Wallet connected","description":"d","button":"To the wallet","imageUrl":"u"}]""")
            }
        }
        val menuApi = proxy<CommissionApi> { name, args ->
            check(name == "getMenuExtension") { name }
            menusAsked += args[0]
            MenuExtensionResponse(listOf(MenuGroup(code = "FINANCE", _items = listOf(SimpleListItem(id = "HISTORY", title = "History"), money))))
        }
        val repository = MenuRepository(
            menuApi, proxy<CalsavoApi> { name, _ -> error(name) }, PreferencesManager(app),
            SystemNotificationCenterFlag(parameters),
            proxy<SocialPagesFeature> { _, _ -> false },
            proxy<LegacyCoreContract> { _, _ -> false },
            config,
            object : CallsignGetter { override suspend fun getCallsign() = "A-17" },
            PhoneRepository(LocalPhoneStore(store), MemoryPhoneStore(cache)),
            object : LanguageLoader { override suspend fun getLanguage() = null },
        )
        val notifications = ObserveSystemNotificationsUseCase(ShownNotificationCodes(PreferencesManager(app)), LocalFlowSource(ItemStore()))
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = events.add(name)
        }
        return CalsavoMenuViewModelFactory.create(
            { MenuBannerInjector(repository, notifications, config, emptySet()) },
            { OnboardingAnalytics(tracker) },
            { CodeFlowUseCase(CalsavoOnboardingRepository(parameters), LocalRepository()) },
        ).get()
    }

    @Test
    fun theConnectedOfferShowsAndItsButtonHandsOnTheMoneyItemAndCloses() {
        val viewModel = viewModel()
        var closed = 0
        listOf(viewModel.contentItem, viewModel.contentVisible, viewModel.buttonEnabled, viewModel.moneyItem, viewModel.errors)
            .forEach { it.observeForever { } }
        viewModel.menuResult.observeForever { closed++ }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Wallet connected", viewModel.contentItem.value!!.title)
        assertEquals(true, viewModel.contentVisible.value)
        assertEquals(true, viewModel.buttonEnabled.value)
        assertEquals(listOf("wOnboardCalsavo"), events)

        viewModel.loadMenu()
        // the cached menu is read from the preferences off the main thread
        val end = System.currentTimeMillis() + 5000
        while (closed == 0 && viewModel.errors.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertNull(viewModel.errors.value)
        assertEquals(listOf<Any?>("main"), menusAsked)
        assertEquals("money" to "Wallet", viewModel.moneyItem.value!!.let { it.value to it.title })
        assertEquals(1, closed)
        assertEquals(listOf("wOnboardCalsavo", "bOnboardCalsavo"), events)
    }
}
