package app.di11

import android.app.Activity

/** The application injects each activity that reports itself. */
interface HasActivityInjector {
    fun injectActivity(activity: Activity)
}
