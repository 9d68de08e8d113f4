/*
 * Forwards Timber logs at error priority that carry a throwable to Crashlytics, recording the
 * exception and then the message; all other logs are dropped, and any failure inside those calls
 * is swallowed.
 */
package app.driver2

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsLogTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.ERROR && t != null) {
            runCatching {
                FirebaseCrashlytics.getInstance()
                    .recordException(t)
                FirebaseCrashlytics.getInstance()
                    .log("message = '$message'")
            }
        }
    }
}
