package app.di11

import android.app.Activity

/** A screen component that sets the injected fields of its activity. */
interface ActivityInjector : Destination {
    fun inject(activity: Activity)
}
