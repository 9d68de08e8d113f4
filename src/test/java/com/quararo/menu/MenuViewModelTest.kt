/*
 * Builds MenuViewModel through MenuFragment's injected factory. The app component is a dynamic
 * proxy that answers each getter from a map keyed by method name. The real menu repository talks
 * to a MockWebServer served by BackendDispatcher. startBackend logs driver 101 in and serves a
 * main menu with one checkable NIGHT item. Each test then observes getMenuGroups, calls
 * updateExpandState, and polls settle until the server's data arrives. The tests cover ticking an
 * item, a single-check group, and routing push bundles posted through PushEvents.
 */
package com.quararo.menu

import analytics.EventParams
import analytics.EventTracker
import app.auth.session.GetSession
import app.cache2.CacheStore
import app.config.DriverAppConfig
import app.di.menu.AppComponentContract
import app.di.menu.MenuComponent
import app.lanlanor.PushEvents
import app.notifications.ObserveSystemNotificationsUseCase
import app.notifications2.ShownNotificationCodes
import app.phone.LocalPhoneStore
import app.phone.MemoryPhoneStore
import app.phone.PhoneRepository
import app.push.MenuBannerInjector
import app.push3.PushAnalytics
import app.settings4.LocalFlowSource
import app.storage.PreferencesManager
import app.store.ItemStore
import backend.AppStack
import backend.BackendDispatcher
import com.priravik.current_language.CachedLanguageRepository
import com.priravik.current_language.LanguageMemoryCache
import com.priravik.current_language.LocalLanguageRepository
import featureflags.SystemNotificationCenterFlag
import java.lang.reflect.Proxy
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The side menu's model as the menu component's factory builds it over the app's menu repository:
 * loading the main menu shows the server's groups between the app's own (the profile first, the
 * static items last), and an item the driver checks is set at the server and shown checked.
 * Against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MenuViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendDispatcher()
    /**
     * Every request to the server is answered by the dispatcher, whose menus map the tests edit
     * and then inspect.
     */
    private val server = MockWebServer().apply { dispatcher = backend }
    private lateinit var stack: AppStack
    /**
     * Reports every event as logged without recording anything.
     */
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }
    /**
     * The first argument fails the test if it is ever invoked; pushes arrive only through
     * postBundle.
     */
    private val events = PushEvents({ error("no push host") }, PushAnalytics(tracker))

    @Before
    fun startBackend() {
        // Port 0 lets the system choose a free port on the loopback address.
        server.start(InetAddress.getLoopbackAddress(), 0)
        // The server's address goes into the system property before AppStack is built; stopBackend
        // clears it so later tests don't inherit it.
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
        stack = AppStack(context)
        backend.addDriver(baseId = 7, callsign = "101", password = "a")
        // Logs in synchronously, so every test starts with a driver session.
        runBlocking { stack.login("101", "a") }
        backend.menus["main"] = listOf(buildJsonObject {
            put("Code", "NIGHT_SECTION")
            put("Items", JsonArray(listOf(buildJsonObject {
                put("Id", "NIGHT"); put("Title", "Night shift"); put("Type", "CanBeChecked"); put("Value", "0")
            })))
        })
    }

    @After
    fun stopBackend() {
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    /** Answers false for the app's switches (tracking, social pages), null for the rest. */
    private inline fun <reified T> off(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
        if (m.returnType == Boolean::class.javaPrimitiveType) false else null
    } as T

    private fun viewModel(): MenuViewModel {
        val cache = CacheStore()
        val prefs = PreferencesManager(context)
        // The feature switches and the two off() arguments answer false or null. The callsign
        // getter returns "101", which becomes the profile title.
        val repository = air.MenuRepository(
            stack.api(), stack.api(), prefs, SystemNotificationCenterFlag(off()), off(), off(), stack.config,
            object : app.callsign.CallsignGetter { override suspend fun getCallsign() = "101" },
            PhoneRepository(LocalPhoneStore(stack.prefs), MemoryPhoneStore(cache)),
            CachedLanguageRepository(LocalLanguageRepository(stack.prefs), LanguageMemoryCache(cache)),
        )
        // Keys must match AppComponentContract's getter names exactly, because the proxy below
        // looks up values by m.name.
        val app = mapOf(
            "getContext" to context, "getCommissionApi" to stack.api<api.remote.CommissionApi>(),
            "getMenuBannerInjector" to MenuBannerInjector(
                repository, ObserveSystemNotificationsUseCase(ShownNotificationCodes(prefs), LocalFlowSource(ItemStore())), stack.config, emptySet()
            ),
            "getPushEvents" to events, "getEventTracker" to tracker,
            "getImageLoader" to coil.Coil.imageLoader(context), "getGetSession" to GetSession(stack.sessions, stack.tokens),
            "getOrderInfoStore" to air.OrderInfoStore(), "getMenuActionHandler" to app.navigation3.MenuNavigator(),
            "getAnalyticsStore" to off<analytics.AnalyticsStore>(),
        )
        // Any getter missing from the map answers null.
        val contract = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppComponentContract::class.java)) { _, m, _ -> app[m.name] } as AppComponentContract
        val fragment = MenuFragment()
        MenuComponent.builder().setDependencies(contract).build().inject(fragment)
        // "main" selects the menu that the dispatcher serves under that key.
        return fragment.viewModelFactory.create("main")
    }

    /**
     * Runs pending main-thread work and rechecks every 10 ms for up to 5 s. On timeout it returns
     * silently, so the assertion that follows reports the failure.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    @Test
    fun theMainMenuLoadsFromTheServerAndAnItemIsCheckedThere() {
        val vm = viewModel()
        val groups = vm.getMenuGroups()
        // An observer keeps the LiveData active, so its value gets set.
        groups.observeForever { }
        vm.updateExpandState()
        settle { groups.value.orEmpty().any { it.code == "NIGHT_SECTION" } }
        // The profile group comes first, the server's group sits between the app's own groups, and
        // the static items come last.
        assertEquals(listOf("PROFILE", "NIGHT_SECTION", "TOOLING", "::STATIC::"), groups.value!!.map { it.code })
        assertEquals("101", groups.value!!.first().items.single().title)

        // The row hands its item with the new check state, as the menu's check box row does.
        vm.selectItem(groups.value!![1].items.single().copy(value = "1"))
        // Waits until the group list read back reflects the new value.
        settle { groups.value!![1].items.single().value == "1" }
        assertEquals("1", groups.value!![1].items.single().value)
        // The dispatcher's stored menu now holds Value "1", so the change reached the server.
        assertTrue(backend.menus.getValue("main").toString().contains(""""Value":"1""""))
    }

    /** In a single-check group the item checked last stays checked and the one checked before is unchecked. */
    @Test
    fun aSingleCheckGroupKeepsOnlyTheNewlyCheckedItem() {
        backend.menus["main"] = listOf(buildJsonObject {
            // SingleCheck marks the group as single-check. DAY starts ticked and NIGHT unticked.
            put("Code", "MODE_SECTION"); put("SingleCheck", true)
            put("Items", JsonArray(listOf("DAY" to "1", "NIGHT" to "0").map { (id, value) ->
                buildJsonObject { put("Id", id); put("Title", id); put("Type", "CanBeChecked"); put("Value", value) }
            }))
        })
        val vm = viewModel()
        val groups = vm.getMenuGroups()
        groups.observeForever { }
        vm.updateExpandState()
        settle { groups.value.orEmpty().any { it.code == "MODE_SECTION" } }

        // Ticks NIGHT while DAY is still ticked.
        vm.selectItem(groups.value!![1].items[1].copy(value = "1"))
        // Expected result: DAY "0" and NIGHT "1", so only the newly ticked item stays on.
        settle { groups.value!![1].items.map { it.value } == listOf("0", "1") }
        assertEquals(listOf("0", "1"), groups.value!![1].items.map { it.value })
    }

    /** A push names what to show by the keys its action reads: "menu" opens the item, "main-menu" expands the group. */
    @Test
    fun aPushOpensTheItemOrExpandsTheGroupItNames() {
        val vm = viewModel()
        val groups = vm.getMenuGroups()
        groups.observeForever { }
        val opened = mutableListOf<String?>()
        // Records the id of each item the model asks to open.
        vm.getOpenItem().observeForever { opened += it.id }
        vm.updateExpandState()
        settle { groups.value.orEmpty().any { it.code == "NIGHT_SECTION" } }

        // A "menu" push carries the item's Id (here NIGHT) under groupCode.
        events.postBundle(android.os.Bundle().apply { putString("action", "menu"); putString("groupCode", "NIGHT") })
        settle { opened.isNotEmpty() }
        assertEquals(listOf("NIGHT"), opened)

        // A "main-menu" push names the group under option-group-code, and it expands that group
        // instead of opening an item.
        events.postBundle(android.os.Bundle().apply { putString("action", "main-menu"); putString("option-group-code", "NIGHT_SECTION") })
        settle { groups.value!![1].expandState == "1" }
        assertEquals("1", groups.value!![1].expandState)
    }
}
