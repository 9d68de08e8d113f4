/*
 * Shows two dialogs, one to pick a navigation app for a map point and one to pick an order
 * address. Each builds its fragment, attaches generated argument classes as a bundle and shows it
 * under its own tag. Both drop the request when the fragment manager's state is already saved.
 */
package app.navigation3

import android.location.Location
import androidx.fragment.app.FragmentManager
import com.quararo.navigator.PickAddressFragment
import com.quararo.navigator.PickAddressFragmentArgs
import com.quararo.navigator.PickNavigatorFragment
import com.quararo.navigator.PickNavigatorFragmentArgs
import app.order.factory.FeedbackDialogs

class PickNavigator : FeedbackDialogs {
    override fun showPickNavigator(fragmentManager: FragmentManager, point: Location) {
        // Showing a dialog after the state is saved would fail, so the request is ignored instead.
        if (fragmentManager.isStateSaved) return
        val fragment = PickNavigatorFragment()
        // The coordinates are narrowed from Double to Float, so the dialog receives less precise
        // values than the Location holds.
        fragment.arguments = PickNavigatorFragmentArgs(
            point.latitude.toFloat(),
            point.longitude.toFloat()
        ).toBundle()
        fragment.show(fragmentManager, "pick_navigator")
    }

    override fun showPickAddress(fragmentManager: FragmentManager, orderId: Long) {
        if (fragmentManager.isStateSaved) return
        val fragment = PickAddressFragment()
        fragment.arguments = PickAddressFragmentArgs(orderId).toBundle()
        // This uses a different tag from pick_navigator, so each dialog can be found on its own in
        // the same fragment manager.
        fragment.show(fragmentManager, "pick_order_address")
    }
}
