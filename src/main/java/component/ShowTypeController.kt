package component

import android.location.Location
import app.location.AppLifecycleListener
import com.priravik.driver.feature.networkstate.NetworkStateMonitor

/**
 * What the errors widget (network and GPS badges) takes from the app component.
 */
interface ShowTypeController {
    fun networkStates(): NetworkStateMonitor
    fun locationChecker(): LocationChecker
    fun locationSource(): LocationSource

    /** Tells whether a fix is recent enough to count as the driver's position. */
    fun interface LocationChecker {
        fun isFresh(location: Location): Boolean
    }

    /** A source of fixes that holds a single listener; setting one replaces the earlier. */
    interface LocationSource {
        var listener: AppLifecycleListener?
    }
}
