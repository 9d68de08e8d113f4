package app.order.factory

import android.location.Location
import androidx.fragment.app.FragmentManager

/**
 * The navigator-app and order-address pickers as the order screens open them
 * (app.navigation3.PickNavigator shows them as bottom sheets).
 */
interface FeedbackDialogs {
    /** Lets the driver choose the navigator app that leads to [point]. */
    fun showPickNavigator(fragmentManager: FragmentManager, point: Location)

    /** Lets the driver choose the address of order [orderId] to navigate to. */
    fun showPickAddress(fragmentManager: FragmentManager, orderId: Long)
}
