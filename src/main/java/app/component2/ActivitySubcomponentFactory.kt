/*
 * Builds a PreferencesComponent for an activity from the PreferencesDependencies that
 * ComponentLookup returns for that activity.
 */
package app.component2

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

object ActivitySubcomponentFactory: DestinationFactory {
    override fun createComponent(destination: Activity): Destination {
        val dependencies: PreferencesDependencies = ComponentLookup.getComponent<PreferencesDependencies>(destination)
        return PreferencesComponent.builder()
            .appComponent(dependencies)
            .build()
    }
}
