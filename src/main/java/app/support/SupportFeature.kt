package app.support

import android.content.Context

/** The support screen as other features reach it: its class and its launch. */
interface SupportFeature {
    fun getActivityClass(): Class<*>

    fun openSupport(context: Context)

    /** The name the menu opens the same screen by. */
    fun open(context: Context) = openSupport(context)
}
