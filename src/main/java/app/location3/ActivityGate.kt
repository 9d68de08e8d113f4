/*
 * Decides for each activity whether a permission may be requested and whether a rationale applies.
 * It checks the activity against the login, push alert and VoIP features and the BaseActivity
 * type.
 */
package app.location3

import android.app.Activity
import app.location.PermissionChecker
import app.notifications.offer.PushesFeature
import com.priravik.driver.ui.activities.BaseActivity
import login.LoginFeature
import voip.ActivityHelper

class ActivityGate(
    private val pushesFeature: PushesFeature,
    private val voipFeature: ActivityHelper,
    private val loginFeature: LoginFeature
) : PermissionChecker {
    override fun shouldShowRationale(activity: Activity): Boolean {

        // Only BaseActivity subclasses return false here. Any other activity gets true.
        if (activity is BaseActivity) {
            return false
        }

        return true
    }

    override fun canRequestPermission(activity: Activity): Boolean {

        // Checked first, so a login activity is allowed even if a later check would refuse it.
        if (loginFeature.isLoginActivity(activity)) {
            return true
        }

        if (pushesFeature.isAlertDialog(activity)) {
            return false
        }

        if (voipFeature.isVoIpActivity(activity)) {
            return false
        }

        if (activity is BaseActivity) {
            return true
        }

        // An activity that matches none of the checks above is refused.
        return false
    }
}
