/*
 * Runs the airplane-mode receiver inside a test Application that also provides the AirModeStore as
 * its controller. handleState with a normal session starts listening, and a guest session stops
 * it. Each broadcast carries the mode in its state extra, and the main looper is run so the
 * receiver sees it at once. The store is then read to see whether air mode was recorded.
 */
package app.airplane

import air.AirModeStore
import android.app.Application
import android.content.Intent
import android.os.Looper
import app.auth.session.Session
import app.di11.IgnoreController
import app.model.AuthToken
import app.storage.PreferencesManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlinx.coroutines.runBlocking

/** While a driver's session is active, the airplane-mode broadcast marks air mode in the store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AirplaneModeReceiverHolderTest.HostApp::class)
class AirplaneModeReceiverHolderTest {

    class HostApp : Application(), IgnoreController, AirplaneModeReceiverHolder.AirplaneModeReceiver.ControllerHost {
        private val store by lazy { AirModeStore(PreferencesManager(this)) }
        override fun component(): Any = this
        override fun getController(): AirModeStore = store
    }

    private val app = RuntimeEnvironment.getApplication() as HostApp
    private val holder = AirplaneModeReceiverHolder()

    private fun airplaneMode(on: Boolean) {
        app.sendBroadcast(Intent("android.intent.action.AIRPLANE_MODE").putExtra("state", on))
        // Delivers the broadcast to registered receivers before the store is read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anActiveSessionListensForAirplaneModeTurnedOn() = runBlocking<Unit> {
        holder.handleState(app, Session(AuthToken("token-1")))

        airplaneMode(false)
        assertFalse(app.controller.isAirModeEnabled())
        airplaneMode(true)
        assertTrue(app.controller.isAirModeEnabled())
    }

    @Test
    fun aGuestSessionStopsListening() = runBlocking<Unit> {
        holder.handleState(app, Session(AuthToken("token-1")))
        holder.handleState(app, Session(AuthToken.guest()))

        airplaneMode(true)
        assertFalse(app.controller.isAirModeEnabled())
    }
}
