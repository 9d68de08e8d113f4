/*
 * Builds the intent for the login screen and recognises that screen by type. The optional URI
 * becomes the intent's data, and addNewTaskFlag is applied last.
 */
package app.navigation3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.quararo.login.StartActivity
import app.intent.addNewTaskFlag
import app.intent.createIntent
import login.LoginFeature

class LoginNavigator : LoginFeature {
    override fun createLoginIntent(context: Context, uri: Uri?): Intent {
        // A null uri still goes through setData, so the intent simply carries no data.
        return createIntent().setClass(context, StartActivity::class.java)
            .setData(uri).addNewTaskFlag()
    }

    override fun isLoginActivity(activity: Activity): Boolean {
        // This is a type check, so subclasses of StartActivity count as the login activity too.
        return activity is StartActivity
    }
}
