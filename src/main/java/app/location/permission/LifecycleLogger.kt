/*
 * Logs every activity lifecycle callback at info level under the tag Lifecycle, writing the
 * callback name and the activity's string form. The class is abstract, so a subclass supplies the
 * instance and overrides only the callbacks it needs, calling super to keep the log line.
 */
package app.location.permission

import android.app.Activity
import android.app.Application
import android.os.Bundle
import timber.log.Timber

abstract class LifecycleLogger : Application.ActivityLifecycleCallbacks {
    /**
     * Only the activity is logged; savedInstanceState here and outState below are ignored.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Timber.tag("Lifecycle").i("onActivityCreated: $activity")
    }

    override fun onActivityStarted(activity: Activity) {
        Timber.tag("Lifecycle").i("onActivityStarted: $activity")
    }

    override fun onActivityResumed(activity: Activity) {
        Timber.tag("Lifecycle").i("onActivityResumed: $activity")
    }

    override fun onActivityPaused(activity: Activity) {
        Timber.tag("Lifecycle").i("onActivityPaused: $activity")
    }

    override fun onActivityStopped(activity: Activity) {
        Timber.tag("Lifecycle").i("onActivityStopped: $activity")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Timber.tag("Lifecycle").i("onActivitySaveInstanceState: $activity")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Timber.tag("Lifecycle").i("onActivityDestroyed: $activity")
    }
}
