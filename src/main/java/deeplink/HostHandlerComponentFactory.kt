package deeplink

import android.app.Activity
import app.deeplink.HostHandlerInjector
import app.di11.ActivityInjector
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import app.hosts.HostListSaver
import com.quararo.deeplink.HostHandler

/** What the deeplinked hosts screen asks of the app component. */
interface HostHandlerDependencies {
    fun hostListSaver(): HostListSaver
}

/** The screen registry's factory for [HostHandler]: it stores deeplinked hosts with the app component's saver. */
object HostHandlerComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination {
        val dependencies = ComponentLookup.getComponent<HostHandlerDependencies>(destination as Activity)
        return object : ActivityInjector {
            override fun inject(activity: Activity) =
                HostHandlerInjector.addHosts(activity as HostHandler, dependencies.hostListSaver())
        }
    }
}
