/*
 * Keeps menu group lists per group code, publishing a copy cached in preferences first and then,
 * when asked, a copy fetched from the remote menu API. refreshGroups reads or fetches the groups
 * and hands them to publishGroups. publishGroups records the list in menuGroups and pushes it into
 * that code's StateFlow; for "main" it also wraps the list with built-in groups. selectMenuItem
 * sends a selection and, on success, edits the stored items in place and republishes them. Cache
 * keys include the current language, so each language keeps its own cached copy.
 */
package air

import api.remote.CommissionApi
import api.remote.CalsavoApi
import app.callsign.CallsignGetter
import app.config.AppConfig
import app.driver.location.LegacyCoreContract
import app.phone.PhoneRepository
import app.storage.PreferencesManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.current_language.LanguageLoader
import com.priravik.remote.dto.MenuGroup
import com.priravik.remote.dto.NewStateMenuItem
import com.priravik.remote.dto.SelectMenuItemResponse
import com.priravik.remote.dto.SimpleListItem
import featureflags.SystemNotificationCenterFlag
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import phone.PhoneNormalizer
import app.social_pages.SocialPagesFeature

class MenuRepository(
    private val menuApi: CommissionApi,
    private val calsavoApi: CalsavoApi,
    private val preferences: PreferencesManager,
    private val systemNotificationFeatureFlag: SystemNotificationCenterFlag,
    private val socialPagesFeature: SocialPagesFeature,
    private val legacyCoreContract: LegacyCoreContract,
    private val configurationApk: AppConfig,
    private val getCallsign: CallsignGetter,
    private val getPhone: PhoneRepository,
    private val getCurrentLanguage: LanguageLoader) {
    /**
     * Each group code gets one flow, created on first use with null, so observers get nothing
     * until the first publish.
     */
    private val stateFlows = ConcurrentHashMap<String, MutableStateFlow<List<MenuGroup>?>>()
    /**
     * Built once, when the object is constructed, so the social pages feature is checked only at
     * that moment.
     */
    private val staticGroup = MenuGroup(
        code = "::STATIC::",
        _items = buildList {
            add(SimpleListItem(id = "SUPPORT"))
            add(SimpleListItem(id = "PREFERENCES"))
            if (socialPagesFeature.isEnabled()) {
                add(SimpleListItem(id = "SOCIAL_PAGES"))
            }
            add(SimpleListItem(id = "ABOUT"))
            add(SimpleListItem(id = "EXIT"))
        },
    )
    private val systemNotificationGroup = MenuGroup(
        code = "SYSTEM_NOTIFICATION_GROUP_CODE",
        _items = listOf(SimpleListItem(id = "SYSTEM_NOTIFICATION_ID"))
    )
    /**
     * Holds the last published list per code, without the built-in groups. selectMenuItem,
     * virtualCardPhoneItem and restoreExpandState read it.
     */
    private val menuGroups = mutableMapOf<String, List<MenuGroup>>()

    suspend fun loadAccount() =
        calsavoApi.refreshCalsavoAccount().toAccount()

    /**
     * The cached groups are published before any network call, even when the list is empty, so
     * observers get something quickly.
     */
    suspend fun refreshGroups(code: String, fetchRemote: Boolean) {
        val cachedGroups = loadCachedGroups(groupCode = code)
        publishGroups(groupCode = code, groups = cachedGroups)
        if (!fetchRemote) return

        // If the API returns null groups, the cached list stays published and nothing is saved.
        val fetchedGroups = menuApi.getMenuExtension(code = code).groups ?: return
        // Saved before groups with no items are filtered out, so the cache keeps them;
        // loadCachedGroups drops them again when it reads.
        saveGroups(code, fetchedGroups)
        // Copies expandState from the group with the same code in the previously published list,
        // so fetched groups keep their open or closed state.
        fetchedGroups.forEach { group ->
            restoreExpandState(code, group)
        }
        publishGroups(groupCode = code, groups = fetchedGroups.filter { it.items.isNotEmpty() })
    }

    /**
     * filterNotNull hides the initial null, so the first emission is a real list.
     */
    fun observeGroup(groupCode: String) = groupState(groupCode).asStateFlow().filterNotNull()

    suspend fun selectMenuItem(groupCode: String, item: NewStateMenuItem): SelectMenuItemResponse {
        val result = menuApi.selectMenuItem(item)
        val newItem = result.newItem
        if (result.success && newItem != null) {
            // If nothing has been published for this code, the server result is returned with no
            // local change.
            val groups = menuGroups[groupCode] ?: return result
            val targetGroup = groups.find { group ->
                group.items.any { it.id == item.itemId }
            }
            if (targetGroup != null) {
                // A null singleCheck counts as false, so other checked items keep their values.
                val singleCheck = targetGroup.singleCheck
                val isSingleCheck = singleCheck ?: false
                // The reset runs before updateItem, so the selected item's new value survives. For
                // example, with A="1" and B="0" in a single-check group, selecting B with new
                // value "1" ends with A="0" and B="1".
                resetCheckedItems(targetGroup, isSingleCheck)
                updateItem(targetGroup, item, newItem)
            }
            publishGroups(groupCode, groups)
        }
        return result
    }

    /**
     * Searches every stored code's groups in map order and returns the first VCARD_PHONE or
     * VCARD_INFO item from a VIRTUAL_CARD_SECTION group. If none is found, it returns a bare
     * VCARD_PHONE item.
     */
    suspend fun virtualCardPhoneItem(): SimpleListItem {
        for (groups in menuGroups.values) {
            val item = groups.find { it.code == "VIRTUAL_CARD_SECTION" }
                ?.items
                ?.firstOrNull { it.type == "VCARD_PHONE" || it.type == "VCARD_INFO" }
            if (item != null) return item
        }
        return SimpleListItem(id = "VCARD_PHONE")
    }

    private fun groupState(code: String) = stateFlows.getOrPut(code) {
        MutableStateFlow<List<MenuGroup>?>(null)
    }

    private suspend fun cacheKey(groupCode: String): String {
        val language = getCurrentLanguage.load()
        // If no language is loaded, the key contains the text "null". With language "en" and group
        // "main", the key is pref_cache_menu\_en\_main, with literal backslashes.
        return "$PREF_MENU\\_${language?.code}\\_$groupCode"
    }

    private suspend fun loadCachedGroups(groupCode: String): List<MenuGroup> {
        // A missing or blank string gives an empty list, and so does a parse failure, because
        // runCatching catches it.
        val json = preferences.getString(cacheKey(groupCode)).takeIf { it.isNullOrBlank() == false } ?: return emptyList()
        return runCatching {
            Gson().fromJson<List<MenuGroup>>(json, MenuGroupListType().type)
        }.getOrNull()
            ?.filter { it.items.isNotEmpty() }
            .orEmpty()
    }

    /**
     * Order: profile, the notification group if its flag is on, the given groups, panic while
     * tracking, tooling outside debug builds, then the static group last.
     */
    private suspend fun withStaticGroups(groups: List<MenuGroup>): List<MenuGroup> = buildList {
        add(buildProfileGroup())
        if (systemNotificationFeatureFlag.isSystemNotificationCenterEnabled()) {
            add(systemNotificationGroup)
        }
        addAll(groups)
        panicGroup().takeIf { legacyCoreContract.isTracking() }?.let(::add)
        toolingGroup().takeIf { !configurationApk.buildType.isDebug }?.let(::add)
        add(staticGroup)
    }

    private suspend fun saveGroups(groupCode: String, groups: List<MenuGroup>) {
        // An empty list is never written, so an earlier cached copy stays in place.
        if (groups.isEmpty()) return
        val json = runCatching { Gson().toJson(groups) }.getOrNull() ?: return
        preferences.putString(cacheKey(groupCode), json)
    }

    private suspend fun buildProfileGroup(): MenuGroup {
        val phone = getPhone.getPhone()
        // The phone number takes priority over the callsign. A number without "+" gets one added
        // before normalizing, e.g. "7900" becomes "+7900".
        val profileTitle = if (phone.length > 0) {
            val normalizedPhone = if (phone.contains("+")) phone else "+$phone"
            PhoneNormalizer.normalize(normalizedPhone)
        } else {
            getCallsign.getCallsign()
        }
        return MenuGroup(
            code = "PROFILE",
            _items = listOf(SimpleListItem(id = "PROFILE", title = profileTitle)),
        )
    }

    /**
     * The value is "1" or "0", following legacyCoreContract.isEnabled() at the time the group is
     * built.
     */
    private fun panicGroup(): MenuGroup = MenuGroup(
        code = "PANIC",
        _items = listOf(
            SimpleListItem(
                id = PANIC_KEY,
                type = "CanBeChecked",
                value = if (legacyCoreContract.isEnabled()) VALUE_TRUE else VALUE_FALSE,
            ),
        ),
    )

    private fun toolingGroup(): MenuGroup = MenuGroup(
        code = "TOOLING",
        _items = listOf(SimpleListItem(id = TOOLING_KEY)),
    )

    private fun restoreExpandState(code: String, group: MenuGroup) {
        val cachedGroup = menuGroups[code] ?: return
        // Only expandable groups take the state. They are matched by code, and if there is no
        // match the group is left unchanged.
        if (group.isExpandable) {
            cachedGroup.find { it.code == group.code }?.let { group.expandState = it.expandState }
        }
    }

    private fun resetCheckedItems(group: MenuGroup, shouldReset: Boolean) {
        if (shouldReset) {
            group.items
                .filter { it.type == "CanBeChecked" }
                .forEach { it.value = VALUE_FALSE }
        }
    }

    private fun updateItem(group: MenuGroup, item: NewStateMenuItem, newItem: SimpleListItem) {
        // If no item has the selected id, nothing changes.
        group.items.find { it.id == item.itemId }?.apply {
            title = newItem.title
            subTitle = newItem.subTitle
            value = newItem.value
        }
    }

    private suspend fun publishGroups(groupCode: String, groups: List<MenuGroup>) {
        // Runs before menuGroups is overwritten, so the state comes from the previous list.
        groups.forEach { group ->
            restoreExpandState(groupCode, group)
        }
        menuGroups[groupCode] = groups
        val state = groupState(groupCode)
        // The main menu is published together with the built-in groups
        state.value = if (groupCode == "main") {
            withStaticGroups(groups)
        } else {
            groups
        }
    }

    /**
     * The TypeToken subclass keeps the generic List<MenuGroup> type for Gson at runtime.
     */
    private class MenuGroupListType : TypeToken<List<MenuGroup>>()

    companion object {
        private const val PANIC_KEY = "PANIC"
        private const val TOOLING_KEY = "TOOLING"
        private const val PREF_MENU = "pref_cache_menu"
        /**
         * Checkable items store their state as the strings "1" and "0", not as booleans.
         */
        private const val VALUE_TRUE = "1"
        private const val VALUE_FALSE = "0"
    }
}
