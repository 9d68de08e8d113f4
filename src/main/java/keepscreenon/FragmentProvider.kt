package keepscreenon

import android.app.Application

/** What KeepScreenOnInitializer asks of the app component: the activity callbacks it registers. */
interface FragmentProvider {
    val fragment: Application.ActivityLifecycleCallbacks
}
