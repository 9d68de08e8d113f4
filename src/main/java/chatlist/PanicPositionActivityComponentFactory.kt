package chatlist

import android.app.Activity
import app.di.PanicComponent
import app.di.PanicDependencies
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

/** The screen registry's factory for PanicPositionActivity: its component reads the app component. */
object PanicPositionActivityComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination =
        PanicComponent.builder()
            .dependencies(ComponentLookup.getComponent<PanicDependencies>(destination as Activity))
            .build()
}
