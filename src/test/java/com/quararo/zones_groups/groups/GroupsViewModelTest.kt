/*
 * Builds GroupsViewModel by hand from the app's own repositories over one shared CacheStore and
 * one SharedPreferences-backed store. Analytics goes to an EventTracker that records every event.
 * An AnalyticsStore holds no handlers, the system parameter source and the base-id action return
 * null, and Retrofit points at localhost. Tests send events through handleEvent. They then check
 * the effects from the effects LiveData, the recorded events, or the zone tab that the view model
 * saves both to preferences and to the cache.
 */
package com.quararo.zones_groups.groups

import air.DriverStatusRepository
import air.OrderInfoStore
import analytics.AnalyticsNode
import analytics.AnalyticsStore
import analytics.EventParams
import analytics.EventTracker
import app.analytics4.OrderListReporter
import app.auth.session.GetSession
import app.auth.session.SessionFlow
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.delivery.OrderInfo
import app.group.visibility.GetGroupVisibilityFlag
import app.group.visibility.GroupFlowUseCase
import app.group.visibility.GroupSeenUseCase
import app.group.visibility.GroupVisibilityFlagSelector
import app.group.visibility.GroupVisibilityRepository
import app.group.visibility.HideGroupItemsVisibility
import app.group.visibility.OrdersGroupVisibilityFlag
import app.group.visibility.ZonesGroupVisibilityFlag
import app.group.GroupItemsLoader
import app.group.ItemKeyMatcher
import app.group.LocalGroupItemsRepository
import app.group.MemoryRepositorySelector
import app.group.OrderGroupItemKeysCache
import app.group.ZoneItemKeysCache
import app.cache.baseid.BaseId
import app.cache.baseid.SuspendAction
import app.groupitems.GroupApi
import app.groupitems.GroupListCache
import app.groupitems.GroupListLoader
import app.groupitems.GroupListRemoteRepository
import app.groupitems.GroupType
import app.groupitems.OrderGroup
import app.groups.GroupAnalytics
import app.groups.GroupListUseCase
import app.local.CounterLocalRepository
import app.main.ActivationFlowUseCase
import app.main.HideOrderListFlag
import app.main.OrderListVisibilityPolicy
import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.notifications.LocalQueryUseCase
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.repository.ZoneTabCache
import app.repository.ZoneTabFlowSource
import app.repository.ZoneTabPreferences
import app.repository.ZoneTabRepository
import app.repository.ZoneTabUpdater
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit

/** The groups tab's view model over the app's own caches, preference stores and analytics. */
@RunWith(RobolectricTestRunner::class)
class GroupsViewModelTest {

    /**
     * Each tracked event with its params, in arrival order; both GroupAnalytics and
     * OrderListReporter write here.
     */
    private val events = mutableListOf<Pair<String, EventParams?>>()
    private val tracker = object : EventTracker {
        // Returns true, so every event counts as logged.
        override fun logEventWithParams(name: String, params: EventParams?): Boolean {
            events += name to params
            return true
        }
    }
    private val pendingEvents = object : AnalyticsStore {
        // No handler is found for any owner, and registering keeps nothing, so no event waits in
        // this store.
        override fun getHandler(owner: Class<*>): AnalyticsNode? = null
        override fun registerHandler(owner: Class<*>, event: String, params: EventParams?) {}
    }

    private val context = RuntimeEnvironment.getApplication()
    /**
     * A single preference store shared by visibility, tab, local item and token storage, so a
     * value one writes the others read.
     */
    private val preferences = PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())
    private val caches = CacheStore()
    /**
     * Kept as fields so the tests read the same tab preference and cache that the view model
     * writes.
     */
    private val zoneTabPreferences = ZoneTabPreferences(preferences)
    private val zoneTab = ZoneTabCache(caches)

    private fun viewModel(): GroupsViewModel {
        val groups = GroupListCache(caches)
        val visibility = GroupVisibilityRepository(preferences)
        val flags = GroupVisibilityFlagSelector(OrdersGroupVisibilityFlag(caches), ZonesGroupVisibilityFlag(caches))
        // Built over a parameter source that has nothing, and passed to both the list visibility
        // policy and the activation flow.
        val listShown = HideOrderListFlag(object : SystemParameterSource {
            override fun getParameter(key: String): SystemParameter? = null
        })
        val status = DriverStatusRepository()
        val order = OrderInfoStore()
        // Returns no base id, so the item loader runs without one.
        val noBaseId = object : SuspendAction {
            override suspend fun execute(): BaseId? = null
        }
        val sessions = SessionRepository(CacheStore())
        // Retrofit requires a base URL that ends in a slash.
        val api = Retrofit.Builder().baseUrl("http://localhost/").build().create(GroupApi::class.java)
        // The main looper is idled after construction, so work the view model starts in init runs
        // before the test sends events.
        return GroupsViewModel(
            GroupListLoader(GroupListRemoteRepository(api), groups),
            GroupAnalytics(context, tracker),
            GroupSeenUseCase(visibility, flags),
            HideGroupItemsVisibility(visibility, flags),
            ZoneTabUpdater(zoneTabPreferences, zoneTab),
            ZoneTabRepository(zoneTabPreferences, zoneTab),
            GetGroupVisibilityFlag(visibility, flags),
            pendingEvents,
            OrderListReporter(tracker),
            OrderListVisibilityPolicy(listShown, status, order),
            GroupListUseCase(
                groups,
                GroupItemsLoader(
                    LocalGroupItemsRepository(preferences),
                    MemoryRepositorySelector(OrderGroupItemKeysCache(caches), ZoneItemKeysCache(caches)),
                    noBaseId
                ),
                GroupFlowUseCase(visibility, flags),
                ZoneTabFlowSource(zoneTabPreferences, zoneTab),
                ItemKeyMatcher()
            ),
            LocalQueryUseCase(CounterLocalRepository()),
            SessionFlow(GetSession(sessions, TokenStorage(preferences)), sessions),
            ActivationFlowUseCase(listShown, status, order)
        ).also { ShadowLooper.idleMainLooper() }
    }

    /**
     * The code serves as both the key and the second field; the zone click test expects the 5
     * given here to be reported under "qd".
     */
    private fun item(code: String, name: String) =
        OrderGroup.Item(OrderGroup.ItemKey(code), code, name, 3, 5, OrderInfo.Markers(null, null), true)

    @Test
    fun aZoneOpensItsOrderListAndTheIntercityItemOpensTheIntercityScreen() {
        val vm = viewModel()
        val effects = mutableListOf<GroupsViewModel.Effect>()
        // observeForever collects effects with no lifecycle owner.
        vm.effects.observeForever { effects += it }

        // A ZONES item opens its group details with the same item.
        val zone = GroupListItem.OrderItem(GroupType.ZONES, item("center", "Center"))
        vm.handleEvent(GroupsViewModel.Event.GroupItemClicked(zone))
        // An ORDERS item keyed "shared-intercity" opens the intercity screen with the item's name
        // instead.
        val intercity = GroupListItem.OrderItem(GroupType.ORDERS, item("shared-intercity", "Intercity"))
        vm.handleEvent(GroupsViewModel.Event.GroupItemClicked(intercity))
        // Flushes the posted effects and events before the asserts.
        ShadowLooper.idleMainLooper()

        assertEquals(
            listOf(
                GroupsViewModel.Effect.OpenGroupDetails(zone),
                GroupsViewModel.Effect.OpenSharedIntercity("Intercity")
            ),
            effects
        )
        // A zone's click reports its orders and drivers; an order type's only its orders. (The
        // list's own order-count reports may come in between.)
        val clicks = events.filter { it.first != "sCountListOrders" }
        // The zone click is reported under its code as "id", with its count as "qd".
        assertEquals("bZoneID", clicks[0].first)
        assertEquals("center", clicks[0].second?.get("id"))
        assertEquals("5", clicks[0].second?.get("qd"))
        assertEquals("bTypeOrderID", clicks[1].first)
        // The order-type click carries no "qd".
        assertEquals(null, clicks[1].second?.get("qd"))
    }

    @Test
    fun sortingSwapsWhichGroupComesFirstAndKeepsIt() = runBlocking {
        val vm = viewModel()

        // Each reversal flips the saved tab; the first gives ZONES, the second ORDERS.
        vm.handleEvent(GroupsViewModel.Event.GroupsReversed)
        awaitTab(GroupType.ZONES)
        vm.handleEvent(GroupsViewModel.Event.GroupsReversed)
        awaitTab(GroupType.ORDERS)

        assertEquals(GroupType.ORDERS, zoneTabPreferences.getTab())
        // One "bSorting" event is sent for each reversal.
        assertEquals(2, events.count { it.first == "bSorting" })
    }

    /**
     * Polls for up to five seconds until both the preference and the cache hold the expected tab;
     * the asserts after the loop report the stored values if time runs out.
     */
    private suspend fun awaitTab(expected: GroupType) {
        val deadline = System.currentTimeMillis() + 5_000
        while ((zoneTabPreferences.getTab() != expected || zoneTab.get() != expected) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertEquals(expected, zoneTabPreferences.getTab())
        assertEquals(expected, zoneTab.get())
    }
}
