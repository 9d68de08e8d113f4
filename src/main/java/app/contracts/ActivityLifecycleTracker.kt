/*
 * Passes start events from activities and fragments that implement ViewSource to
 * PendingNavigationController, so a pending event can appear on whatever screen is coming up.
 * Fragment callbacks are attached to each FragmentActivity when it is created. The remaining
 * activity callbacks do nothing.
 */
package app.contracts

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

class ActivityLifecycleTracker(private val controller: PendingNavigationController) :
    Application.ActivityLifecycleCallbacks {

    /**
     * Passing true makes the callback recursive, so child fragments nested inside other fragments
     * are reported too. Activities that are not FragmentActivity get no fragment tracking.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(
            fragmentCallback,
            true
        )
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity is ViewSource) {
            controller.scheduleFor(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    private val fragmentCallback = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentStarted(
            fm: FragmentManager,
            f: Fragment
        ) {
            super.onFragmentStarted(fm, f)
            if (f is ViewSource) {
                controller.scheduleFor(f)
            }
        }
    }
}
