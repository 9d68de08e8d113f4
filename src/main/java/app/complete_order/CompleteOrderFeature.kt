/*
 * Lets other features reach the order-completion screen: its activity class and a way to open it.
 */
package app.complete_order

import android.content.Context

/** Opens the order-completion screen. */
interface CompleteOrderFeature {
    fun getActivityClass(): Class<*>

    /**
     * Both flags default to false for Kotlin callers; Java callers must pass all three arguments.
     */
    fun openCompleteOrder(context: Context, wakeUpScreen: Boolean = false, isOfferProblem: Boolean = false)
}
