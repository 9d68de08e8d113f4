/*
 * Chooses and builds the view holder for each menu group. getViewType ranks a group's traits into
 * a number from 0 to 8, and createViewHolder turns that number into a holder class and its layout.
 * The same numbers must appear in both methods, or a group gets the base holder. Types 4, 5 and 6
 * and the default all reuse the menuGroup layout, while the other types inflate their own.
 */
package com.quararo.menu

import android.view.ViewGroup
import app.res.LayoutRes
import app.ui.widgets.ItemTypeResolver
import app.ui.widgets.inflateView
import com.priravik.remote.dto.MenuGroup
import com.priravik.remote.dto.hasCommissionWithActivityLevel

object MenuViewHolderFactory : ItemTypeResolver {

    /**
     * Every item is cast to MenuGroup, so any other item type throws here.
     */
    override fun getItemViewType(item: Any): Int = getViewType(item as MenuGroup)

    /**
     * Any number without a branch, including 0, falls to the base MenuGroupViewHolder with the
     * menuGroup layout.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): MenuGroupViewHolder =
        when (viewType) {
            1 -> {
                CalsavoBannerViewHolder(parent.inflateView(LayoutRes.menuCalsavoBanner))
            }
            2 -> {
                CalsavoWalletMenuView(parent.inflateView(LayoutRes.menuCalsavoWallet))
            }
            3 -> {
                SystemNotificationViewHolder(parent.inflateView(LayoutRes.menuSystemNotification))
            }
            4 -> {
                DriverPhotoViewHolder(parent.inflateView(LayoutRes.menuGroup))
            }
            5 -> {
                SimpleListHolder(parent.inflateView(LayoutRes.menuGroup))
            }
            6 -> {
                HintListHolder(parent.inflateView(LayoutRes.menuGroup))
            }
            7 -> {
                CommissionBannerHolder(parent.inflateView(LayoutRes.menuCommissionBanner))
            }
            8 -> {
                ActivityLevelHolder(parent.inflateView(LayoutRes.menuCommissionActivityLevel))
            }
            else -> MenuGroupViewHolder(parent.inflateView(LayoutRes.menuGroup))
        }

    // The returned view types are the ones handled by createViewHolder
    fun getViewType(item: MenuGroup): Int {
        // First match wins. For example, a PROFILE group that also has a Calsavo banner item gets
        // type 1.
        return when {
            item.hasCalsavoBannerItem -> 1
            item.hasCalsavoWalletItem -> 2
            item.hasSystemNotification -> 3
            item.code == "PROFILE" -> 4
            item.code == "TEAMWISE_SECTION" -> 5
            item.code == "VIRTUAL_CARD_SECTION" -> 6
            // Types 7 and 8 split commission banner sections on whether their items carry a
            // commission with an activity level. A section with null or empty items gets neither
            // type and falls to 0.
            item.isCommissionBannerSection && !item.items.isNullOrEmpty() && !item.items.hasCommissionWithActivityLevel -> 7
            item.isCommissionBannerSection && !item.items.isNullOrEmpty() && item.items.hasCommissionWithActivityLevel -> 8
            else -> 0
        }
    }
}
