package app.location

import android.app.Activity

/** Says over which activity the location permission may be asked for. */
interface PermissionChecker {
    fun shouldShowRationale(activity: Activity): Boolean

    fun canRequestPermission(activity: Activity): Boolean
}

/** Asks over every activity, with no rationale first. */
class DefaultPermissionChecker : PermissionChecker {
    override fun shouldShowRationale(activity: Activity): Boolean = false

    override fun canRequestPermission(activity: Activity): Boolean = true
}
