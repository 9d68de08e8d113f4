/*
 * Turns menu clicks and order-tab restores into calls on MenuAnalytics, and keeps no state of its
 * own. Every click is first logged as a generic menu item. The two notice ids then also log a
 * notice-setting event. Any other id that appears in the ADDON_SERVICES group also logs an add-on
 * services event. Restoring the tab takes the order id from the first value of the order info flow
 * and hands it, with the callback, to openMenuTab.
 */
package app.analytics3

import air.OrderInfoStore
import analytics.EventParams
import com.priravik.remote.dto.MenuGroup
import com.priravik.remote.dto.SimpleListItem
import kotlinx.coroutines.flow.first

class MenuActionHandler(
    private val analytics: MenuAnalytics,
    private val currentOrderRepository: OrderInfoStore
) {
    fun handleItemClick(item: SimpleListItem, allGroups: List<MenuGroup>) {
        val menuItem = toMenuItem(item)
        analytics.sendMenuItem(menuItem)

        when (item.id) {
            "NOTICE_INTERCIT" -> {
                if (menuItem is MenuAnalytics.CheckableMenuItem) analytics.sendNoticeSetting(menuItem)
            }
            "NOTICE_ORDER" -> {
                if (menuItem is MenuAnalytics.CheckableMenuItem) analytics.sendNoticeSetting(menuItem)
            }
            else -> {
                // The add-on list is rebuilt from the ADDON_SERVICES group on every click. If that
                // group or its items are missing, the list is empty and no add-on event is sent.
                val addons = allGroups
                    .firstOrNull { it.code == "ADDON_SERVICES" }
                    ?.items?.map { it.toAddonService() } ?: emptyList()
                if (addons.any { it.id == item.id }) {
                    analytics.sendExtServices(item.toAddonService(), addons)
                }
            }
        }
    }

    suspend fun restoreOrderTab(restoreCallback: (String, EventParams) -> Unit) {
        // If the first emitted order info is null, the id is null, and openMenuTab logs it as the
        // text "null".
        val orderId = currentOrderRepository.getOrderInfoFlow().first()?.orderId
        analytics.openMenuTab(orderId, restoreCallback)
    }

    fun openMenuById(id: String) {
        analytics.openMenu(id)
    }

    /**
     * Items that can be selected or checked carry their active state as the checked flag. A null
     * id becomes an empty string here, and also in toAddonService.
     */
    private fun toMenuItem(item: SimpleListItem): MenuAnalytics.MenuItem = when {
        item.canBeSelected || item.canBeChecked ->
            MenuAnalytics.CheckableMenuItem(item.id ?: "", item.isActiveOption())
        else ->
            MenuAnalytics.MenuItem(item.id ?: "")
    }

    private fun SimpleListItem.toAddonService() =
        MenuAnalytics.AddonService(id ?: "", isActiveOption())
}
