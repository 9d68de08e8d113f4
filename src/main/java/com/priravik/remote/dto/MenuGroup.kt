/*
 * Holds one menu group decoded from JSON with capitalized keys, every field optional. Derived
 * properties classify the group either by comparing its code string or by asking whether any item
 * satisfies a predicate on SimpleListItem.
 */
package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MenuGroup(
    @SerialName("Code") val code: String? = null,
    @SerialName("Type") val type: String? = null,
    @SerialName("Items") private val _items: List<SimpleListItem>? = null,
    @SerialName("Name") val name: String? = null,
    @SerialName("SingleCheck") val singleCheck: Boolean? = null,
    @SerialName("BgColor") val bgColor: List<String>? = null,
    @SerialName("ExpandableText") val expandableText: String? = null,
    @SerialName("ExpandState") var expandState: String? = null,
) {
    /**
     * A blank text, such as spaces only, counts the same as a missing one.
     */
    val isExpandable: Boolean get() = !expandableText.isNullOrBlank()

    /**
     * A missing or null Items array becomes an empty list, so each any-based check below returns
     * false instead of failing.
     */
    val items: List<SimpleListItem>
        get() = _items ?: emptyList()

    val hasCalsavoWalletItem: Boolean
        get() = items.any { it.isCalsavoWallet() }

    val hasCalsavoBannerItem: Boolean
        get() = items.any { it.isCalsavoBanner() }

    val isCalsavoSection: Boolean
        get() = code == "CALSAVO_SECTION"

    val isCommissionBannerSection: Boolean
        get() = code == "COMMISSION_BANNER"

    val isProfileSection: Boolean
        get() = code == "PROFILE"

    val hasSystemNotification: Boolean
        get() = items.any { it.isSystemNotification() }

    val hasToolingItem: Boolean
        get() = items.any { it.isToolingItem() }
}
