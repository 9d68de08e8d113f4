package app.talmedor

import android.content.Context

/** Opens the list of shifts. */
interface TalmeDorFeature {
    fun getActivityClass(): Class<*>

    fun openShiftList(context: Context)
}
