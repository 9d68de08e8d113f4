/*
 * Opens the auto-assign filter screens and reports whether auto advertising is on. The filters
 * screen and the filters list are both started for result with request code 224, so the caller's
 * onActivityResult sees the same code from either one. The advertising screen is started without
 * expecting a result.
 */
package app.navigation3

import android.app.Activity
import autoassign.AutoAdvertisingSettings
import autoassign.AutoAssignFiltersFeature
import app.intent.createIntent
import com.quararo.auto_assign_filters.AutoAssignFiltersActivity
import com.quararo.auto_assign_filters.advertising.AdvertisingActivity
import com.quararo.auto_assign_filters.list.FiltersListActivity

class AutoAssignFiltersNavigator(
    private val advertisingFlag: AutoAdvertisingSettings
) : AutoAssignFiltersFeature {
    override fun openAutoAssignFilters(activity: Activity) {
        val intent = createIntent()
        intent.setClass(activity, AutoAssignFiltersActivity::class.java)
        activity.startActivityForResult(intent, 224)
    }


    /**
     * The answer comes from the injected AutoAdvertisingSettings.
     */
    override fun isAdvertisingEnabled(): Boolean {
        return advertisingFlag.isAutoAdvertisingEnabled()
    }

    override fun openAdvertising(activity: Activity) {
        val intent = createIntent()
        intent.setClass(activity, AdvertisingActivity::class.java)
        activity.startActivity(intent)
    }

    override fun openFiltersList(activity: Activity) {
        val intent = createIntent()
        intent.setClass(activity, FiltersListActivity::class.java)
        activity.startActivityForResult(intent, 224)
    }
}
