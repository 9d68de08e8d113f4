package login

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import app.navigation6.SessionSaver
import app.navigation6.StartActivityComponent

/** The launcher's component, built on the app component as its SessionSaver. */
object StartActivityComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination =
        StartActivityComponent.newBuilder()
            .dependencies(ComponentLookup.getComponent<SessionSaver>(destination as Activity))
            .build()
}
