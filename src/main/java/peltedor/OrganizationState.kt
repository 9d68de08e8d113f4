package peltedor

import android.app.Application

/** What PelteDorInitializer asks of the app component: the activity callbacks it registers. */
interface OrganizationState {
    fun pelteDorCallbacks(): Application.ActivityLifecycleCallbacks
}
