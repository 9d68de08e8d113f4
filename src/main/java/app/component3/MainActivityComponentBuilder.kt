/*
 * Builds the main activity's component from the activity's looked-up component, which must
 * implement ZonesSortScreenSource or the cast fails.
 */
package app.component3

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.DestinationFactory
import app.di11.DiComponent

object MainActivityComponentBuilder : DestinationFactory {

    override fun invoke(destination: Activity): DiComponent = DaggerMainActivityComponent.builder()
        .dependencies(
            ComponentLookup.getComponent(
                destination
            ) as ZonesSortScreenSource
        )
        .build()
}
