/*
 * Builds the order review Destination for an Activity from the component that the activity
 * exposes.
 */
package app.order.di

import android.app.Activity
import app.di11.Destination
import app.di11.DestinationFactory
import app.di11.getComponent

object ActivityScreenFactory : DestinationFactory {

    override fun create(screen: Any): Destination {
        // Screens that are not an Activity throw ClassCastException.
        return createScreen(screen as Activity)
    }

    fun createScreen(destination: Activity): Destination =
        OrderReviewComponentFactory.builder()
            .setDependencies(destination.getComponent() as OrderReviewDependencies)
            .build()
}
