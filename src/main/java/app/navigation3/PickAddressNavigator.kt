/*
 * Opens PickAddressActivity in three ways that share one intent builder: as a bare intent, started
 * for result from an activity, or started for result from a fragment. Both starting paths use
 * request code 250, so the host gets that code whether it is an activity or a fragment.
 */
package app.navigation3

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.addresssearch.WaypointNavigator
import com.quararo.address_search.PickAddressActivity
import com.priravik.remote.dto.WaypointResponse

class PickAddressNavigator: WaypointNavigator {
    override fun getTargetClass(): Class<*> {
        return PickAddressActivity::class.java
    }

    override fun getStartIntent(
        context: Context,
        selectedWaypoint: WaypointResponse?,
        pointIndex: Int,
        fromMyLocation: Boolean,
        initialQuery: Boolean
    ): Intent {
        return PickAddressActivity.newIntent(context, selectedWaypoint, pointIndex, fromMyLocation, initialQuery)
    }

    override fun start(
        activity: Activity,
        selectedWaypoint: WaypointResponse?,
        pointIndex: Int,
        fromMyLocation: Boolean,
        initialQuery: Boolean
    ) {
        activity.startActivityForResult(PickAddressActivity.newIntent(activity, selectedWaypoint, pointIndex, fromMyLocation, initialQuery), 250)
    }

    override fun startFromFragment(
        fragment: Fragment,
        selectedWaypoint: WaypointResponse?,
        pointIndex: Int,
        fromMyLocation: Boolean,
        initialQuery: Boolean
    ) {
        // requireContext throws if the fragment is not attached, so call this only while it is
        // attached. The result goes to the fragment's onActivityResult.
        fragment.startActivityForResult(PickAddressActivity.newIntent(fragment.requireContext(), selectedWaypoint, pointIndex, fromMyLocation, initialQuery), 250)
    }
}
