package calsavo

import android.app.Activity
import app.component.AppComponent
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import app.di2.ActivateCalsavoPremiumComponent2

/** The screen registry's factory for ActivateCalsavoPremiumActivity: its component reads the app component. */
object ActivateCalsavoPremiumActivityComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination =
        ActivateCalsavoPremiumComponent2.builder()
            .appComponent(ComponentLookup.getComponent<AppComponent>(destination as Activity))
            .build()
}
