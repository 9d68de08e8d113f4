/*
 * Shows a menu group built from an activity-level item and an optional commission item, and turns
 * taps on them into calls to the inherited selection callback. bindGroup looks up each item by its
 * kind, fills the lazily created binding, and wires the click targets. Each click handler puts a
 * copy of the tapped item, given a type string and sometimes a link as its value, into the
 * container view's tag. It then invokes the callback with that view, so the receiver reads the tag
 * to learn what was tapped.
 */
package com.quararo.menu

import android.view.View
import app.TypefaceHelper
import app.ui.helpers.fitTextToSize
import app.ui.widgets.spToPx
import com.priravik.remote.dto.ActivityLevelBannerItem
import com.priravik.remote.dto.CommissionBannerItem
import com.priravik.remote.dto.CommissionItemProperties
import com.priravik.remote.dto.MenuGroup
import databinding.ActivityLevelBinding

class ActivityLevelHolder(view: View) : MenuGroupViewHolder(view) {

    init {
        // Fonts are applied once, when the holder is built, to the whole container rather than on
        // every bind.
        TypefaceHelper.applyFontsToViews(false, containerView)
    }

    override fun bindGroup(group: MenuGroup) {
        val item = group.items.find { it.isCommissionItem() } as? CommissionBannerItem
        // With no activity-level item the method returns before touching any view, so the views
        // keep what an earlier bind set; a missing commission item only hides the commission
        // group.
        val activityLevel = group.items.find { it.isActivityLevelItem() } as? ActivityLevelBannerItem
            ?: return
        if (item != null) {
            levelBinding.commissionGroup.visibility = View.VISIBLE
            levelBinding.commissionValue.text = item.value
            levelBinding.commissionTitle.text = item.title
            levelBinding.commissionClick.setOnClickListener {
                onCommissionClick(item, it)
            }
            item.commissionProperties?.let { properties ->
                TypefaceHelper.applyBoldFontDefault(levelBinding.commissionWarning.warningText)
                levelBinding.commissionWarning.warningText.text = properties.warningText
                levelBinding.commissionWarning.root.setOnClickListener {
                    onCommissionWarningClick(item, properties, it)
                }

            }
            // Set outside the let so the warning is hidden again when a reused holder gets an item
            // without properties.
            levelBinding.commissionWarning.root.visibility = if (item.commissionProperties == null) View.GONE else View.VISIBLE
        } else {
            levelBinding.commissionGroup.visibility = View.GONE
            // Clearing the listener stops a reused holder from reporting the commission item of an
            // earlier bind.
            levelBinding.commissionClick.setOnClickListener(null)
        }
        levelBinding.level.text = activityLevel.level
        // The 24sp limit is converted to pixels for this view's display before it is passed to
        // fitTextToSize.
        levelBinding.level.fitTextToSize(containerView.context.spToPx(24))
        levelBinding.activityLevelClick.setOnClickListener {
            onActivityLevelClick(activityLevel, it)
        }
    }

    private fun onCommissionClick(item: CommissionBannerItem, v: View) {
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

    private fun onActivityLevelClick(item: ActivityLevelBannerItem, v: View) {
        selectionCallback?.run {
            containerView.tag = item.copy(type = "activityLevel", value = item.link)
            invoke(containerView)
        }
    }

    /**
     * Lazy, so the binding is created on first use inside bindGroup and then reused.
     */
    private val levelBinding by lazy { ActivityLevelBinding.bind(containerView) }
}
