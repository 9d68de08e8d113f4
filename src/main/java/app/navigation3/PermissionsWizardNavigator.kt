/*
 * Starts PermissionsWizardActivity with the login intent it is given, and recognises the wizard by
 * a type check on an activity.
 */
package app.navigation3

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.nortalin.PermissionsWizardFeature
import com.quararo.permission_wizard.PermissionsWizardActivity

class PermissionsWizardNavigator : PermissionsWizardFeature {
    override fun openPermissionsWizard(context: Context, loginIntent: Intent) {
        PermissionsWizardActivity.start(context, loginIntent)
    }

    override fun isPermissionsWizard(activity: Activity): Boolean {
        return activity is PermissionsWizardActivity
    }
}
