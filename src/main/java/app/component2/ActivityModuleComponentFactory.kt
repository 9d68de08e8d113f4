/*
 * Builds a component for an activity from dependencies found through ComponentLookup. Both the
 * builder type and the dependency type are imported under aliases; they stand for AppComponent and
 * ScreenDependencies of this package.
 */
package app.component2

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import app.component2.AppComponent as DatePickerViewModel
import app.component2.ScreenDependencies as PushMessagesDismisser

object ActivityModuleComponentFactory: DestinationFactory {
    override fun createComponent(destination: Activity): Destination {
        val dependencies: PushMessagesDismisser = ComponentLookup.getComponent<PushMessagesDismisser>(destination)
        return DatePickerViewModel.builder()
            .setDependencies(dependencies)
            .build()
    }
}
