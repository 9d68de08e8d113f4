/*
 * Builds GroupListUseCase from real caches that share one CacheStore and from real preference
 * stores. It fills the group cache with an orders group and a zones group, selects the zones tab,
 * and checks the first list that observeGroupList emits. In the expected list the selected tab's
 * group comes first, each group opens with a Header, and an item stays only if it has orders or is
 * the tariff item.
 */
package app.groups

import app.cache.baseid.BaseId
import app.cache.baseid.SuspendAction
import app.cache2.CacheStore
import app.delivery.OrderInfo
import app.group.GroupItemsLoader
import app.group.ItemKeyMatcher
import app.group.LocalGroupItemsRepository
import app.group.MemoryRepositorySelector
import app.group.OrderGroupItemKeysCache
import app.group.ZoneItemKeysCache
import app.group.visibility.GroupFlowUseCase
import app.group.visibility.GroupVisibilityFlagSelector
import app.group.visibility.GroupVisibilityRepository
import app.group.visibility.OrdersGroupVisibilityFlag
import app.group.visibility.ZonesGroupVisibilityFlag
import app.groupitems.GroupListCache
import app.groupitems.GroupType
import app.groupitems.OrderGroup
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.repository.ZoneTabCache
import app.repository.ZoneTabFlowSource
import app.repository.ZoneTabPreferences
import com.quararo.zones_groups.groups.GroupListItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The groups tab's list, built by the app's own caches and preference stores. */
@RunWith(RobolectricTestRunner::class)
class GroupListUseCaseTest {

    /**
     * Builds an item whose key and both text fields are the code and whose count is orders. The
     * next number is always 0, the markers are empty and the flag is false, so items differ only
     * in code and order count.
     */
    private fun item(code: String, orders: Int) =
        OrderGroup.Item(OrderGroup.ItemKey(code), code, code, orders, 0, OrderInfo.Markers(null, null), false)

    @Test
    fun eachGroupGetsAHeaderAndOnlyItsItemsWithOrdersOrATariff() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val preferences = PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())
        val caches = CacheStore()
        // This base-id lookup always answers null, so GroupItemsLoader runs without a base id.
        val noBaseId = object : SuspendAction {
            override suspend fun execute(): BaseId? = null
        }
        // groups and zoneTab are built on the same CacheStore as the key caches and visibility
        // flags below, so what the test writes here is in the store those read from.
        val groups = GroupListCache(caches)
        val zoneTab = ZoneTabCache(caches)
        val useCase = GroupListUseCase(
            groups,
            GroupItemsLoader(
                LocalGroupItemsRepository(preferences),
                MemoryRepositorySelector(OrderGroupItemKeysCache(caches), ZoneItemKeysCache(caches)),
                noBaseId
            ),
            GroupFlowUseCase(
                GroupVisibilityRepository(preferences),
                GroupVisibilityFlagSelector(OrdersGroupVisibilityFlag(caches), ZonesGroupVisibilityFlag(caches))
            ),
            ZoneTabFlowSource(ZoneTabPreferences(preferences), zoneTab),
            ItemKeyMatcher()
        )
        val busy = item("a", 2)
        val tariff = item("tariff-type-1172", 0)
        // Items "b" and "z" have zero orders and are not the tariff item, so the expected list
        // leaves them out. Item "a" stays because it has 2 orders.
        groups.set(listOf(
            OrderGroup(GroupType.ORDERS, "Orders", listOf(busy, item("b", 0))),
            OrderGroup(GroupType.ZONES, "Zones", listOf(item("z", 0), tariff))
        ))
        // Selecting ZONES puts the zones group ahead of the orders group, even though it was
        // stored second.
        zoneTab.setTab(GroupType.ZONES)

        // Only the first emitted list is compared, so that list must already reflect both the
        // group cache and the tab set above.
        assertEquals(
            listOf(
                GroupListItem.Header(GroupType.ZONES, "Zones", false),
                GroupListItem.OrderItem(GroupType.ZONES, tariff),
                GroupListItem.Header(GroupType.ORDERS, "Orders", false),
                GroupListItem.OrderItem(GroupType.ORDERS, busy)
            ),
            useCase.observeGroupList().first()
        )
    }
}
