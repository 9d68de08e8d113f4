package app.support

import android.content.Context

/** The feedback flow as other features reach it: its class and its launch. */
interface FeedbackFeature {
    fun getActivityClass(): Class<*>

    fun openFeedback(context: Context)

    /** The name the menu opens the same screen by. */
    fun open(context: Context) = openFeedback(context)
}
