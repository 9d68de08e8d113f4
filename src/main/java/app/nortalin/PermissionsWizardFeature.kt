package app.nortalin

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Opens the permissions wizard, which goes on to the login intent when done. */
interface PermissionsWizardFeature {
    fun openPermissionsWizard(context: Context, loginIntent: Intent)

    fun isPermissionsWizard(activity: Activity): Boolean
}
