package app.location.permission

import android.app.Activity
import android.app.Application
import android.os.Bundle
import Gl.a_2

/**
 * Logs every activity lifecycle callback under the "Lifecycle" tag. Subclasses that override a
 * callback keep this logging only if they call super.
 */
abstract class LifecycleLogger : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        a_2.a.u("Lifecycle").j("onActivityCreated: $activity")
    }

    override fun onActivityStarted(activity: Activity) {
        a_2.a.u("Lifecycle").j("onActivityStarted: $activity")
    }

    override fun onActivityResumed(activity: Activity) {
        a_2.a.u("Lifecycle").j("onActivityResumed: $activity")
    }

    override fun onActivityPaused(activity: Activity) {
        a_2.a.u("Lifecycle").j("onActivityPaused: $activity")
    }

    override fun onActivityStopped(activity: Activity) {
        a_2.a.u("Lifecycle").j("onActivityStopped: $activity")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        a_2.a.u("Lifecycle").j("onActivitySaveInstanceState: $activity")
    }

    override fun onActivityDestroyed(activity: Activity) {
        a_2.a.u("Lifecycle").j("onActivityDestroyed: $activity")
    }
}
