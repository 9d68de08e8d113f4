/*
 * Feeds device location fixes to the order address tracker, a shared last-location field and the
 * driver controller, but only while the session is usable. handleState adds or removes one lazily
 * created listener, and locationActive makes each add or remove happen once per transition.
 */
package app.airplane

import android.content.Context
import android.location.Location
import app.PriravikApplication as DriverApplication
import app.auth.session.Session
import app.driver2.DriverController
import app.location.AppLifecycleListener
import app.location.LocationResolver
import app.orderaddress.OrderAddressTracker

class LocationTracker(
        private val addressStateChanger: OrderAddressTracker,
        private val locationResolver: LocationResolver,
        private val applicationHolder: DriverController
) : StateHandler {

    private var locationActive = false

    /**
     * A single lazy instance, so the listener removed later is the same object that was added.
     */
    private val locationListener by lazy { LocationTrackerListener() }
    private fun provideLocationListener() = locationListener

    override suspend fun handleState(context: Context, state: Session) {
        when {
            state.isExpiredOrGuest() && locationActive -> {
                locationActive = false
                locationResolver.removeListener(provideLocationListener())
            }

            !state.isExpiredOrGuest() && !locationActive -> {
                locationActive = true
                locationResolver.addListener(provideLocationListener())
            }

            else -> {}
        }
    }

    private inner class LocationTrackerListener : AppLifecycleListener {
        /**
         * Each fix goes to the address tracker first, is then stored on the application object,
         * and is then sent through the controller.
         */
        override fun onLocationChanged(location: Location) {
            addressStateChanger.onLocationChanged(location)
            DriverApplication.lastLocation = location
            applicationHolder.sendLocation(location)
        }
    }
}
