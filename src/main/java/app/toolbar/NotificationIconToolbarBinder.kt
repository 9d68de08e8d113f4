/*
 * Shows a notification badge in a toolbar menu item and keeps it in step with
 * NotificationIconViewModel. The fragment and activity entry points pass an inflater and lifecycle
 * owner to bindBadge, which inflates the badge, routes its clicks to the system notifications
 * feature and observes state while that owner lives.
 */
package app.toolbar

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.R
import app.TypefaceHelper
import app.databinding.NotificationIconBinding
import app.system_notifications.SystemNotificationsFeature
import d.DialogHostActivity

private fun openFeatureOnClick(featureFactory: SystemNotificationsFeature, toolbar: Toolbar, view: View) {
    featureFactory.openSystemNotifications(
        toolbar.context, true, false
    )
}

private fun bindBadge(
    inflater: LayoutInflater, owner: LifecycleOwner, viewModel: NotificationIconViewModel, toolbar: Toolbar, featureFactory: SystemNotificationsFeature
) {
    // Returns without binding when the menu lacks the notifications item, so the menu must be
    // inflated first; the item stays hidden until the first state arrives.
    val iconMenuItem = toolbar.menu.findItem(R.id.menu_notifications) ?: return
    iconMenuItem.isVisible = false

    val iconItemBinding = NotificationIconBinding.inflate(inflater, toolbar, false)
    TypefaceHelper.applyFontsToViews(false, iconItemBinding.root)
    iconItemBinding.root.setOnClickListener {
        openFeatureOnClick(featureFactory, toolbar, it)
    }
    // The inflated badge becomes the item's action view, so taps reach the click listener set
    // above.
    iconMenuItem.actionView = iconItemBinding.root

    viewModel.state.observe(owner, Observer {
        iconItemBinding.badgeText.text = it.badgeCount.formatCapped()
        iconMenuItem.isVisible = it.visible
    })
}

fun Fragment.bindToFragment(viewModel: NotificationIconViewModel, toolbar: Toolbar, feature: SystemNotificationsFeature) {
    // The view lifecycle owner stops observation when the fragment's view is destroyed, which
    // happens before the fragment itself is destroyed.
    bindBadge(layoutInflater, viewLifecycleOwner, viewModel, toolbar, feature)
}

fun DialogHostActivity.bindToActivity(viewModel: NotificationIconViewModel, toolbar: Toolbar, feature: SystemNotificationsFeature) {
    bindBadge(layoutInflater, this, viewModel, toolbar, feature)
}

/** The fragment binder under the object form its callers use. */
object NotificationIconToolbarBinder {
    @JvmStatic
    fun bindToFragment(fragment: Fragment, viewModel: NotificationIconViewModel, toolbar: Toolbar, feature: SystemNotificationsFeature) =
        fragment.bindToFragment(viewModel, toolbar, feature)
}
