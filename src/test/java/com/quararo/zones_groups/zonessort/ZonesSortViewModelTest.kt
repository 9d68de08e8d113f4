/*
 * Runs the sort-zones view model, built through ZoneGroupSortFactory, over real group caches, an
 * in-memory key cache and a preference-backed key store. These fields are shared by every model a
 * test builds. A second model made after a save therefore reads whatever order the first one
 * stored, which is how the tests check persistence. Work on the stored keys finishes off the main
 * thread, so tests wait with idleUntil rather than a single looper idle. Each test seeds
 * GroupListCache with one ZONES group before building a model.
 */
package com.quararo.zones_groups.zonessort

import analytics.EventParams
import analytics.EventTracker
import app.cache.baseid.BaseId
import app.cache.baseid.SuspendAction
import app.cache2.CacheStore
import app.delivery.OrderInfo
import app.group.CachedGroupItemsRepository
import app.group.ItemKeyMatcher
import app.group.LocalGroupItemsRepository
import app.group.MemoryRepositorySelector
import app.group.OrderGroupItemKeysCache
import app.group.ZoneItemKeysCache
import app.group.ZoneItemKeysStorer
import app.groupitems.GroupItemsLoader
import app.groupitems.GroupListCache
import app.groupitems.GroupType
import app.groupitems.OrderGroup
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.zones.sortgroup.ZoneGroupSortFactory
import com.quararo.zones_groups.zonessort.ZonesSortViewModel.Effect
import com.quararo.zones_groups.zonessort.ZonesSortViewModel.Event
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import position.PositionCommands

/** The sort-zones screen's view model over the app's own group caches and preference stores. */
@RunWith(RobolectricTestRunner::class)
class ZonesSortViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val preferences = PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())
    private val caches = CacheStore()
    private val groups = GroupListCache(caches)
    private val local = LocalGroupItemsRepository(preferences)
    private val memory = MemoryRepositorySelector(OrderGroupItemKeysCache(caches), ZoneItemKeysCache(caches))
    /**
     * Every lookup returns the same BaseId(3), so each save and each later read in a test gets the
     * same id.
     */
    private val baseId = object : SuspendAction {
        override suspend fun execute(): BaseId? = BaseId(3)
    }
    private val events = mutableListOf<String>()
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?): Boolean {
            events += name
            return true
        }
    }

    /**
     * The code fills the key and both text fields, so names() shows the item order directly by
     * code.
     */
    private fun item(code: String) =
        OrderGroup.Item(OrderGroup.ItemKey(code), code, code, 1, 0, OrderInfo.Markers(null, null), false)

    /** Built the way the screen's component builds it: through ZoneGroupSortFactory. */
    private fun viewModel() = ZonesSortGroupFactory(
        ZoneGroupSortFactory(
            { PositionCommands(tracker) },
            { GroupItemsLoader(groups, CachedGroupItemsRepository(local, memory), baseId, ItemKeyMatcher()) },
            { ZoneItemKeysStorer(local, memory) },
            { baseId }
        )
    ).create(GroupType.ZONES)

    private fun names(vm: ZonesSortViewModel) = vm.state.value!!.items.map { it.name }

    /** The stored keys live in a DataStore, which reads and writes off the main thread. */
    private fun idleUntil(done: () -> Boolean) {
        // The wait gives up after 10 seconds without failing. The assertion that follows then
        // reports the timeout as a wrong value.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            ShadowLooper.idleMainLooper()
            if (done() || System.currentTimeMillis() > end) return
            // Sleeping lets the off-thread store work progress between looper idles.
            Thread.sleep(10)
        }
    }

    @Test
    fun aMovedZoneIsSavedInItsNewPlaceAndTheListOpensInThatOrderNextTime() {
        groups.set(listOf(OrderGroup(GroupType.ZONES, "Zones", listOf(item("a"), item("b"), item("c")))))
        val vm = viewModel()
        val effects = mutableListOf<Effect>()
        vm.effects.observeForever { effects += it }
        vm.state.observeForever { }
        idleUntil { vm.state.value?.isLoading == false }
        assertEquals(listOf("a", "b", "c"), names(vm))

        // ItemMoved(0, 2) on a, b, c makes the reopened model list c, b, a, so the first and third
        // zones trade places.
        vm.onEvent(Event.ItemMoved(0, 2))
        vm.onEvent(Event.OrderSaveClicked)
        idleUntil { effects.isNotEmpty() }

        assertEquals(listOf(Effect.CloseScreen(listChanged = true, listIsEmpty = false)), effects)
        // The save logs exactly one analytics event.
        assertEquals(1, events.size)
        // A fresh model over the same caches and store stands for the next opening of the screen.
        val reopened = viewModel()
        reopened.state.observeForever { }
        idleUntil { reopened.state.value?.isLoading == false }
        assertEquals(listOf("c", "b", "a"), names(reopened))
    }

    @Test
    fun aResetOrderClosesWithoutSavingAnything() {
        groups.set(listOf(OrderGroup(GroupType.ZONES, "Zones", listOf(item("a"), item("b")))))
        val vm = viewModel()
        val effects = mutableListOf<Effect>()
        vm.effects.observeForever { effects += it }
        vm.state.observeForever { }
        idleUntil { vm.state.value?.isLoading == false }

        vm.onEvent(Event.ItemMoved(0, 1))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("b", "a"), names(vm))
        assertEquals(true, vm.state.value!!.orderChanged)

        // Reset brings back the group's own order and clears orderChanged, so the save that
        // follows reports listChanged = false.
        vm.onEvent(Event.OrderResetConfirmClicked)
        vm.onEvent(Event.OrderSaveClicked)
        idleUntil { effects.isNotEmpty() }
        assertEquals(listOf("a", "b"), names(vm))
        assertEquals(false, vm.state.value!!.orderChanged)
        assertEquals(listOf(Effect.CloseScreen(listChanged = false, listIsEmpty = false)), effects)

        // The group now arrives as b, a, and the reopened model keeps that order. This shows the
        // reset-then-save stored nothing that reorders it.
        groups.set(listOf(OrderGroup(GroupType.ZONES, "Zones", listOf(item("b"), item("a")))))
        val reopened = viewModel()
        reopened.state.observeForever { }
        idleUntil { reopened.state.value?.isLoading == false }
        assertEquals(listOf("b", "a"), names(reopened))
    }

    @Test
    fun anEmptyGroupClosesTheScreenOnceItObserves() {
        groups.set(listOf(OrderGroup(GroupType.ZONES, "Zones", emptyList())))
        val vm = viewModel()
        val effects = mutableListOf<Effect>()
        vm.effects.observeForever { effects += it }
        // Only effects are observed here; the close for an empty group arrives without any state
        // observer.
        idleUntil { effects.isNotEmpty() }

        assertEquals(listOf(Effect.CloseScreen(listChanged = false, listIsEmpty = true)), effects)
    }
}
