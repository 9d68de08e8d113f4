/*
 * Shows a single commission item as a banner, with an optional warning strip, and reports taps
 * through the inherited selection callback. Before invoking the callback with the container, it
 * tags the container view with a retyped copy of the item. The binding is created lazily on the
 * first bind.
 */
package com.quararo.menu

import android.view.View
import app.TypefaceHelper
import com.priravik.remote.dto.CommissionBannerItem
import com.priravik.remote.dto.CommissionItemProperties
import com.priravik.remote.dto.MenuGroup
import databinding.CommissionBannerBinding

class CommissionBannerHolder(view: View) : MenuGroupViewHolder(view) {

    init {
        TypefaceHelper.applyFontsToViews(false, containerView)
    }

    override fun bindGroup(group: MenuGroup) {
        // If the group has no commission item, the method returns and leaves the views as an
        // earlier bind set them.
        val item = group.items.find { it.isCommissionItem() } as? CommissionBannerItem
            ?: return
        with(bannerBinding) {
            commission.text = item.value
            title.text = item.title
            // The whole container is the click target, so a tap anywhere on the banner outside the
            // warning reports the commission.
            containerView.setOnClickListener {
                onCommissionBannerClick(item, it)
            }
            item.commissionProperties?.let { properties ->
                TypefaceHelper.applyBoldFontDefault(warning.warningText)
                warning.warningText.text = properties.warningText
                warning.root.setOnClickListener {
                    onCommissionWarningClick(item, properties, it)
                }

            }
            // Hides the warning again when a reused holder binds an item without properties.
            warning.root.visibility = if (item.commissionProperties == null) View.GONE else View.VISIBLE
        }
    }

    private fun onCommissionBannerClick(item: CommissionBannerItem, view: View) {
        selectionCallback?.run {
            containerView.tag = item.copy(type = "commission")
            invoke(containerView)
        }
    }

    private fun onCommissionWarningClick(item: CommissionBannerItem, properties: CommissionItemProperties, v: View) {
        selectionCallback?.run {
            // The copy carries the warning link in value, so the receiver gets the link instead of
            // the commission value.
            containerView.tag = item.copy(type = "commissionWarning", value = properties.link)
            invoke(containerView)
        }
    }

    private val bannerBinding by lazy { CommissionBannerBinding.bind(containerView) }
}
