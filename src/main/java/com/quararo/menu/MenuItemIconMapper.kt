/*
 * Maps a menu item to the drawable id for its row icon, or to null when no icon applies, which
 * makes MenuGroupViewHolder hide the icon. isMoney() is checked before the id, so a money item
 * gets iconMoney whatever its id. Some ids share an icon: TRANSFER_MONEY also gets iconMoney, and
 * GAS_STATIONS and REFILL both get iconFuel.
 */
package com.quararo.menu

import com.priravik.remote.dto.SimpleListItem
import drawables.DrawableIds
import java.util.Locale

object MenuItemIconMapper {

    fun getIconRes(item: SimpleListItem): Int? = with(item) {
        // Upper-casing with Locale.ROOT keeps matching the same on every device locale, so
        // "profile" and "PROFILE" map alike. A null id matches none of the named cases.
        val id = this.id?.uppercase(Locale.ROOT)
        when {
            isMoney() -> {
                DrawableIds.iconMoney
            }
            id == "PROFILE" -> {
                DrawableIds.iconProfile
            }
            id == "STATISTICS" -> {
                DrawableIds.iconStatistics
            }
            id == "TRANSFER_MONEY" -> {
                DrawableIds.iconMoney
            }
            id == "ORGANIZATIONS" -> {
                DrawableIds.iconOrganizations
            }
            id == "ADD_FUNDS" -> {
                DrawableIds.iconAddFunds
            }
            id == "ACCOUNTS_AND_CARDS" -> {
                DrawableIds.iconAccountsAndCards
            }
            id == "PANIC" -> {
                DrawableIds.iconPanic
            }
            id == "BUY_SHIFT" -> {
                DrawableIds.iconTalmeDor
            }
            id == "WEB" -> {
                DrawableIds.iconWeb
            }
            id == "PREFERENCES" -> {
                DrawableIds.iconPreferences
            }
            id == "TOOLING" -> {
                DrawableIds.iconTooling
            }
            id == "SUPPORT" -> {
                DrawableIds.iconSupport
            }
            id == "SOCIAL_PAGES" -> {
                DrawableIds.iconSocialPages
            }
            id == "ABOUT" -> {
                DrawableIds.iconAbout
            }
            id == "EXIT" -> {
                DrawableIds.iconExit
            }
            id == "SHARED_INTERCITY" -> {
                DrawableIds.iconSharedIntercity
            }
            // Both ids in this list map to the same fuel icon.
            id in listOf(
                "GAS_STATIONS",
                "REFILL",
            ) -> {
                DrawableIds.iconFuel
            }
            else -> null
        }
    }
}
