/*
 * Builds, as a Flow, the flat list of header and order rows for the group screen. Cached groups go
 * through a fixed chain of stages: stored key ordering per type, removal of empty items by
 * per-type visibility flags, moving the group of the selected tab to the front, and then
 * flattening into rows. Each stage combines with its own source flows, so an emission from any
 * source reruns that stage and every stage after it. An OrderGroupsContext carries the groups and
 * the visibility flags from one stage to the next.
 */
package app.groups

import app.group.GroupItemsLoader
import app.group.ItemKeyMatcher
import app.group.visibility.GroupFlowUseCase
import app.groupitems.GroupListCache
import app.groupitems.GroupType
import app.groupitems.OrderGroup
import app.repository.ZoneTabFlowSource
import com.quararo.zones_groups.groups.GroupListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class GroupListUseCase(
    private val groupListMemoryRepository: GroupListCache,
    private val observeGroupItemKeys: GroupItemsLoader,
    private val observeEmptyGroupItemsVisibility: GroupFlowUseCase,
    private val observeFirstGroup: ZoneTabFlowSource,
    private val sortGroupItemsByKeys: ItemKeyMatcher
) {
    fun observeGroupList(): Flow<List<GroupListItem>> {
        // The order of the stages matters. applyEmptyVisibility stores the flags that
        // buildGroupItems puts into the headers, and the reordering of groups happens after the
        // items have been filtered.
        val buildGroupItems = observeSourceGroups()
            .let { applyGroupItemKeys(it) }
            .let { applyEmptyVisibility(it) }
            .let { sortGroupItems(it) }
            .map { buildGroupItems(it) }

        return buildGroupItems
    }

    private fun observeSourceGroups(): Flow<OrderGroupsContext> {
        // Equal cache values that repeat are dropped, and a null value becomes an empty group
        // list.
        return groupListMemoryRepository.observe()
            .distinctUntilChanged()
            .map {
                OrderGroupsContext(
                    orderGroups = it.orEmpty()
                )
            }
    }

    private fun applyGroupItemKeys(originGroups: Flow<OrderGroupsContext>): Flow<OrderGroupsContext> {
        val orderGroupKeysFlow = observeGroupItemKeys.loadGroupItems(GroupType.ORDERS)
        val zoneGroupKeysFlow = observeGroupItemKeys.loadGroupItems(GroupType.ZONES)

        // combine emits nothing until the groups and both key flows have each emitted once, and
        // after that any new key list re-sorts every group.
        return combine(
            originGroups,
            orderGroupKeysFlow,
            zoneGroupKeysFlow
        ) { groupsContext, orderItemKeys, zoneItemKeys ->
            val orderGroups = groupsContext.orderGroups
            val newGroups = orderGroups.map { orderGroup ->
                val keys = when (orderGroup.type) {
                    GroupType.ORDERS -> {
                        // Stored order keys are applied with the 'all' group key moved to the front.
                        if (orderItemKeys.isEmpty()) orderItemKeys else moveAllGroupToFrontList(orderItemKeys)
                    }
                    GroupType.ZONES -> zoneItemKeys
                }

                // With no stored keys a group keeps its items as they are; otherwise its items are
                // replaced by what mapItemKeys returns for those keys.
                if (keys.isEmpty()) {
                    orderGroup
                } else {
                    orderGroup.copy(items = sortGroupItemsByKeys.mapItemKeys(orderGroup.items, keys))
                }
            }

            groupsContext.copy(
                orderGroups = newGroups
            )
        }
    }

    private fun applyEmptyVisibility(originGroups: Flow<OrderGroupsContext>): Flow<OrderGroupsContext> {
        val emptyOrdersItemsVisible = observeEmptyGroupItemsVisibility(GroupType.ORDERS)
        val emptyZonesItemsVisible = observeEmptyGroupItemsVisibility(GroupType.ZONES)

        return combine(
            originGroups,
            emptyOrdersItemsVisible,
            emptyZonesItemsVisible
        ) { groupsContext, emptyOrdersItems, emptyZonesItems ->
            val orderGroups = groupsContext.orderGroups

            val newGroups = orderGroups.map {
                val ordersCount: Boolean = when (it.type) {
                    GroupType.ORDERS -> emptyOrdersItems
                    GroupType.ZONES -> emptyZonesItems
                }

                // In spite of its name, ordersCount holds the visibility flag for the group's
                // type, and true keeps every item.
                if (ordersCount) {
                    it
                } else {
                    // Drops items that have zero orders unless they are tariff codes. For example,
                    // items with counts 0 and 3 plus a tariff item with 0 keep the 3 and the
                    // tariff item.
                    val filteredItems = it.items.filterNot { item ->
                        item.ordersCount == 0 && !item.isTariffCode
                    }
                    it.copy(items = filteredItems)
                }
            }

            groupsContext.copy(
                orderGroups = newGroups,
                emptyOrdersItemsVisible = emptyOrdersItems,
                emptyZonesItemsVisible = emptyZonesItems
            )
        }
    }

    private fun sortGroupItems(originGroups: Flow<OrderGroupsContext>): Flow<OrderGroupsContext> {
        val firstGroupTabFlow = observeFirstGroup.observeTab()
        return originGroups.combine(firstGroupTabFlow)
        { groupsContext, groupOrderType ->
            val previousGroups = groupsContext.orderGroups
            val targetGroupIndex = previousGroups.indexOfFirst { group ->
                group.type == groupOrderType
            }

            // An index of -1 (no group of that type) or 0 (already first) leaves the context
            // unchanged. For example, [ORDERS, ZONES] with the ZONES tab gives index 1, and the
            // result is [ZONES, ORDERS].
            if (targetGroupIndex <= 0) {
                groupsContext
            } else {
                val newGroups = previousGroups.toMutableList().apply {
                    val targetGroup = removeAt(targetGroupIndex)
                    add(0, targetGroup)
                }

                groupsContext.copy(
                    orderGroups = newGroups
                )
            }
        }
    }

    /**
     * Each group yields one Header, carrying its type, name and visibility flag, followed by one
     * OrderItem per item, so a group with no items still shows its header.
     */
    private fun buildGroupItems(context: OrderGroupsContext): List<GroupListItem> {
        val orderGroups = context.orderGroups
        val avaibleOrderGroups: List<GroupListItem> = buildList {
            orderGroups.forEach { orderGroup ->
                val type = orderGroup.type
                val orderCount = when (type) {
                    GroupType.ORDERS -> context.emptyOrdersItemsVisible
                    GroupType.ZONES -> context.emptyZonesItemsVisible
                }

                val header = GroupListItem.Header(type, orderGroup.name, orderCount)
                add(header)
                val childItems = orderGroup.items.map { item ->
                    GroupListItem.OrderItem(orderGroup.type, item)
                }

                addAll(childItems)
            }
        }

        return avaibleOrderGroups
    }

    private fun moveAllGroupToFrontList(itemKeys: List<OrderGroup.ItemKey>): List<OrderGroup.ItemKey> {
        // Puts the GROUP_ID key first and moves only its first occurrence. [a, GROUP_ID, b]
        // becomes [GROUP_ID, a, b], [a, b] becomes [GROUP_ID, a, b], and a list that already
        // starts with it is returned unchanged.
        var list = itemKeys
        val indexAll = list.indexOf(GROUP_ID)
        if (indexAll == -1) {
            list = list.toMutableList().apply { add(0, GROUP_ID) }
        } else if (indexAll != 0) {
            list = list.toMutableList().apply { add(0, removeAt(indexAll)) }
        }

        return list
    }

    companion object {
        private val GROUP_ID = OrderGroup.ItemKey("-12")
    }
}
