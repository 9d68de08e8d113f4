package deeplink

import android.app.Activity
import app.deeplink.LogoutHandlerInjector
import app.di11.ActivityInjector
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import app.driver2.SessionController
import com.quararo.deeplink.LogoutDeeplinkHandler

/** What the logout deeplink asks of the app component. */
interface LogoutDeeplinkDependencies {
    fun sessionController(): SessionController
}

/** The screen registry's factory for [LogoutDeeplinkHandler]: it logs out through the app component's session controller. */
object LogoutDeeplinkHandlerComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination {
        val dependencies = ComponentLookup.getComponent<LogoutDeeplinkDependencies>(destination as Activity)
        return object : ActivityInjector {
            override fun inject(activity: Activity) =
                LogoutHandlerInjector.applyLogout(activity as LogoutDeeplinkHandler, dependencies.sessionController())
        }
    }
}
