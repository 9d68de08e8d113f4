/*
 * Builds the feedback component from the activity's looked-up component, cast to
 * FeedbackDependencies; a component of another type makes the cast throw.
 */
package feedback.di

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

object FeedbackComponentFactory : DestinationFactory {

    override fun create(destination: Activity): Destination = FeedbackComponent.builder()
        .dependency(ComponentLookup.getComponent(destination) as FeedbackDependencies)
        .build()
}
