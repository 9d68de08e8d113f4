/*
 * Shows a system-notification menu row with a count badge. A click on the badge root tags the
 * holder's root view with the notification item and passes that view to the selection callback.
 */
package com.quararo.menu

import android.view.View
import app.TypefaceHelper
import app.content.Amount
import app.driver.model.SystemNotificationMenuItem
import com.priravik.remote.dto.MenuGroup
import databinding.BadgeBinding

internal class SystemNotificationViewHolder(view: View) : MenuGroupViewHolder(view)  {

    /**
     * Bound lazily to the container view on first access in bindGroup.
     */
    private val badgeBinding: BadgeBinding by lazy {
        BadgeBinding.bind(containerView)
    }

    init {
        TypefaceHelper.applyFontsToViews(false, containerView)
    }

    override fun bindGroup(group: MenuGroup) {
        // The group must hold an item for which isSystemNotification is true and which is a
        // SystemNotificationMenuItem; otherwise the cast throws.
        val notificationMenuItem = group.items?.firstOrNull {
            it.isSystemNotification()
        } as SystemNotificationMenuItem
        // The badge is hidden for an empty list, and the count is shown through
        // Amount.formatCapped.
        badgeBinding.tvBadge.visibility = if(notificationMenuItem.systemNotificationListEntity.isNotEmpty()) View.VISIBLE
            else View.GONE
        badgeBinding.tvBadge.text = Amount(notificationMenuItem.systemNotificationListEntity.count().toLong()).formatCapped()
        badgeBinding.root.setOnClickListener {
            selectionCallback?.also { callback ->
                val targetView = rootView
                targetView.tag = notificationMenuItem
                callback.invoke(targetView)
            }
        }
    }
}
