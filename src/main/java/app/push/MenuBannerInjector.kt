/*
 * Builds the observable menu for a group by taking the repository's group list and rewriting
 * individual items into banner and badge items. For the "main" group, system notifications are
 * merged in, and outside release builds so is a tooling badge counting log-observer entries. Every
 * other group is combined with the Calsavo account held in state, which refreshCalsavoState fills.
 * Both paths then convert the commission and activity-level items and drop empty commission
 * sections. Each rewrite goes through replaceGroupItem, which returns a new list instead of
 * modifying the one it is given.
 */
package app.push

import app.config.AppConfig
import app.driver.model.CalsavoAccount
import app.driver.model.CalsavoWalletMenuItem
import app.driver.model.SystemNotificationMenuItem
import app.instructions2.NotificationList
import app.notifications.ObserveSystemNotificationsUseCase
import air.MenuRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.remote.dto.ActivityLevelBannerItem
import com.priravik.remote.dto.CommissionBannerItem
import com.priravik.remote.dto.CommissionItemProperties
import com.priravik.remote.dto.MenuGroup
import com.priravik.remote.dto.SimpleListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class MenuBannerInjector(
    private val repository: MenuRepository,
    private val getUnshownSystemNotificationsFlow: ObserveSystemNotificationsUseCase,
    private val configurationApk: AppConfig,
    private val observers: Set<LogFileListObserver>,
) {

    /**
     * Converts the item with toStateItemMenu before handing it to the repository under the given
     * group code.
     */
    suspend fun updateStateItem(groupCode: String, item: SimpleListItem) =
        repository.selectMenuItem(groupCode, item.toStateItemMenu())

    suspend fun refreshMenu() =
        repository.virtualCardPhoneItem()

    suspend fun updateVisibility(groupCode: String, visible: Boolean) {
        repository.refreshGroups(groupCode, visible)
    }

    /**
     * Starts as null, so non-main groups emit at once with the unmodified wallet until
     * refreshCalsavoState stores an account.
     */
    private val state = MutableStateFlow<CalsavoAccount?>(null)

    fun observeGroup(groupCode: String): Flow<List<MenuGroup>> {
        val groups = repository.observeGroup(groupCode)

        // Non-main groups rebuild the wallet whenever either the repository menu or the stored
        // account emits a new value.
        val groupsWithCalsavo = if (groupCode != "main") {
            groups.combine(state) { menu, account ->
                menu.injectCalsavoWallet(account)
            }
        } else {
            val notifications = getUnshownSystemNotificationsFlow.observe()
            // Release builds use a constant 0 so the three-way combine below still receives a
            // first value from this source and is not held back waiting for it.
            val observersCount = if (configurationApk.buildType.isRelease) {
                flowOf(0)
            } else {
                // Every observer emission re-runs the outer combine, and the value passed on is
                // the total number of entries across all observers. Collection of the observers
                // runs on Dispatchers.Default.
                combine(observers.map { it.observe() }) { lists -> lists.sumOf { it.size } }
                    .flowOn(Dispatchers.Default)
            }

            // combine emits only after groups, notifications and the count have each produced a
            // value, then again on every new value from any of them.
            combine(groups, notifications, observersCount) { menu, notification, toolingCount ->
                menu
                    .injectSystemNotification(notification)
                    .let {
                        if (!configurationApk.buildType.isRelease) {
                            it.injectToolingBadge(toolingCount)
                        } else {
                            it
                        }
                    }
            }
        }

        // Commission runs before activity level on the same section, and each step finds the
        // section again in the list returned by the previous step. The final filter removes only
        // commission banner sections whose items are null or empty; other empty sections stay.
        return groupsWithCalsavo
            .map { menu -> menu.injectCommissionBanner() }
            .map { menu -> menu.injectActivityLevelBanner() }
            .map { menu -> menu.filter { !(it.isCommissionBannerSection && it.items.isNullOrEmpty()) } }
    }

    suspend fun refreshCalsavoState() {
        // StateFlow ignores an assignment equal to its current value, so reloading an unchanged
        // account does not re-emit the non-main menus.
        state.value = repository.loadAccount()
    }

    private fun List<MenuGroup>.injectActivityLevelBanner(): List<MenuGroup> {
        // Only the first commission banner section and its first activity-level item are used. The
        // item's value becomes the level and its properties become the link.
        val activitySection = firstOrNull { it.isCommissionBannerSection }
        val activityNewItem = activitySection?.items?.firstOrNull { it.isActivityLevelItem() }
        return if (activitySection != null && activityNewItem != null) {
            replaceGroupItem(
                group = activitySection,
                item = ActivityLevelBannerItem(
                    level = activityNewItem.value,
                    link = activityNewItem.properties,
                ),
            )
        } else {
            this
        }
    }

    private fun List<MenuGroup>.injectCommissionBanner(): List<MenuGroup> {
        val commissionSection = firstOrNull { it.isCommissionBannerSection }
        val commissionItem = commissionSection?.items?.firstOrNull { it.isCommissionItem() }
        return if (commissionSection != null && commissionItem != null) {
            replaceGroupItem(
                group = commissionSection,
                item = CommissionBannerItem(
                    commissionValue = commissionItem.value,
                    commissionTitle = commissionItem.title,
                    commissionProperties = commissionItem.properties?.let {
                        // Gson parses the properties into CommissionItemProperties. A parse
                        // failure gives null properties instead of failing the menu flow.
                        runCatching {
                            Gson().fromJson<CommissionItemProperties>(
                                it,
                                object : TypeToken<CommissionItemProperties>() {}.type
                            )
                        }.getOrNull()
                    },
                ),
            )
        } else {
            this
        }
    }

    private fun List<MenuGroup>.injectCalsavoWallet(account: CalsavoAccount?): List<MenuGroup> {
        val calsavoSection = firstOrNull { it.isCalsavoSection }
            ?: return this

        val calsavoNewBanner = calsavoSection.items?.firstOrNull { it.isCalsavoBanner() }
        // A new-style banner takes precedence, and the old wallet item is then never examined. If
        // the banner cannot be converted, the list is returned unchanged.
        if (calsavoNewBanner != null) {
            return calsavoNewBanner.toCalsavoBannerItem()
                ?.let {
                    replaceGroupItem(calsavoSection, it)
                }
                ?: this
        }

        val calsavoOldBanner = calsavoSection.items?.firstOrNull { it.isCalsavoWallet() }
            ?: return this

        // With an account, the wallet keeps its other account fields and takes the six status,
        // promotion and balance fields from the loaded account. With null, the converted wallet is
        // used as is, so the item is still replaced.
        val wallet: CalsavoWalletMenuItem = calsavoOldBanner.toCalsavoWalletItem()
            ?.let { wallet ->
                account?.let {
                    wallet.copy(
                        account = wallet.account.copy(
                            isPremium = it.isPremium,
                            isActive = it.isActive,
                            accountType = it.accountType,
                            accountStatus = it.accountStatus,
                            promotion = it.promotion,
                            saldo = it.saldo,
                        )
                    )
                } ?: wallet
            } ?: return this

        return replaceGroupItem(calsavoSection, wallet)
    }

    private fun List<MenuGroup>.injectToolingBadge(toolingCount: Int): List<MenuGroup> {
        val toolingGroup = firstOrNull { it.hasToolingItem }
            ?: return this

        val toolingItem = toolingGroup.items?.firstOrNull { it.isToolingItem() }
            ?: return this

        // The count is written as text; for example, observers holding 2, 0 and 5 entries give the
        // value "7".
        return replaceGroupItem(
            group = toolingGroup,
            item = toolingItem.copy(value = "$toolingCount"),
        )
    }

    private fun List<MenuGroup>.injectSystemNotification(notifications: NotificationList?): List<MenuGroup> {
        if (notifications == null) return this

        val systemNotificationGroup = firstOrNull { it.hasSystemNotification }
            ?: return this

        // The found item is not used further; it only confirms that the group holds a
        // system-notification entry before replacing it.
        systemNotificationGroup.items?.firstOrNull { it.isSystemNotification() }
            ?: return this

        return replaceGroupItem(
            group = systemNotificationGroup,
            item = SystemNotificationMenuItem(notifications)
        )
    }

    // Replaces the last item of the group that has the same id as the given item.
    private fun List<MenuGroup>.replaceGroupItem(
        group: MenuGroup,
        item: SimpleListItem
    ): List<MenuGroup> {
        val groups = this.toMutableList()
        val itemIndex = groups.indexOf(group)
        // The group is found by equality, so it must be an element of this list, as the callers'
        // firstOrNull results are. If it is missing, an unchanged copy is returned.
        if (itemIndex == -1) return groups

        val wideItemIndex = group.items?.indexOfLast { it.id == item.id } ?: return groups
        val groupItems = group.items?.toMutableList()
            ?: return groups

        groupItems[wideItemIndex] = item
        // Both the outer list and the group's items are copies, so the caller's list and group are
        // left untouched and a new MenuGroup carries the updated items.
        groups[itemIndex] = group.copy(_items = groupItems)
        return groups
    }
}
