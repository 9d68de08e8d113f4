/*
 * Maps a menu item's id to the string resource for its icon, returning null for any id not listed;
 * matching is exact and case-sensitive.
 */
package com.quararo.menu

import androidx.annotation.StringRes
import com.priravik.remote.dto.SimpleListItem

internal object MenuIconMapper {

    @StringRes
    fun getIconResId(item: SimpleListItem): Int? {
        @StringRes val resId = when (item.id) {
            "TOOLING" -> R.string.ic_tools
            "SUPPORT" -> R.string.ic_support
            "ABOUT" -> R.string.ic_info
            "PREFERENCES" -> R.string.ic_driver_preferences
            "PANIC" -> R.string.ic_mn_panic
            "SOCIAL_PAGES" -> R.string.ic_social_media
            "EXIT" -> R.string.ic_exit
            else -> null
        }
        return resId
    }
}
