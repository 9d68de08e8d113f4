/*
 * Exposes DriverInfoActivity as the profile screen, giving its class and opening it for result.
 */
package app.navigation3

import android.app.Activity
import android.content.Intent
import app.intent.createIntent
import app.profile.ProfileFeature
import com.priravik.screen.profile_impl.DriverInfoActivity

class DriverInfoNavigator : ProfileFeature {
    override fun getActivityClass(): Class<*> {
        return DriverInfoActivity::class.java;
    }

    override fun openDriverInfo(activity: Activity) {
        val intent: Intent = createIntent()
        intent.setClass(activity, DriverInfoActivity::class.java)
        // The calling activity's onActivityResult receives request code 216 for this screen.
        activity.startActivityForResult(intent, 216)
    }
}
