package autoassign

import android.app.Activity

/**
 * Opens the auto-assign screens: the filters, the list of filters and the advertising screen.
 */
interface AutoAssignFiltersFeature {
    fun openAutoAssignFilters(activity: Activity)

    fun isAdvertisingEnabled(): Boolean

    fun openAdvertising(activity: Activity)

    fun openFiltersList(activity: Activity)
}
