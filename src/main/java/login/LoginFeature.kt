package login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/** The login screen as other features see it. */
interface LoginFeature {
    fun createLoginIntent(context: Context, uri: Uri?): Intent

    fun isLoginActivity(activity: Activity): Boolean
}
