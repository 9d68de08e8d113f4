/*
 * Builds the Destination component for an Activity: it looks up the activity's AppComponent with
 * getComponent and passes it to the AssignOrderFragment builder.
 */
package app.navigation11

import android.app.Activity
import app.di11.Destination
import app.di11.DestinationFactory
import app.di11.getComponent

object ActivityDestinationFactory : DestinationFactory {
    override fun createComponent(destination: Activity): Destination =
        AssignOrderFragment.builder()
            .appComponent(destination.getComponent<AppComponent>())
            .build()
}
