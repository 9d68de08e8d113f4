/*
 * Runs LocationProvidersReceiver inside a test Application that also acts as its state machine
 * provider. The setup drives the app's TransitionHub into Blocked with five events and sets
 * location on or off in the shadow LocationManager. It then sends the providers-changed broadcast
 * twice and records every phase the hub enters. Because the first five recorded phases come from
 * setup, the checks look at what follows them: exactly one transition in each case.
 */
package app.location

import android.app.Application
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import app.di11.IgnoreController
import app.transition.Phase
import app.transition.Status2
import app.transition.TransitionHub
import app.transition.TransitionListener
import com.tinder.StateMachine
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** A providers-changed broadcast moves the location state machine by whether location is on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocationProvidersReceiverTest.HostApp::class)
class LocationProvidersReceiverTest {

    class HostApp : Application(), IgnoreController, LocationProvidersReceiver.StateMachineProvider {
        override val stateMachine = TransitionHub()
        override fun component(): Any = this
    }

    private val app = RuntimeEnvironment.getApplication() as HostApp
    private val phases = mutableListOf<Any>()

    private fun blockedMachineAfterBroadcast(locationEnabled: Boolean): List<Any> {
        val hub = app.stateMachine
        // Records the target phase of every valid transition, setup ones included.
        hub.addListener(object : TransitionListener {
            override fun onTransition(transition: StateMachine.Transition.Valid<Phase, Status2, Any>) {
                phases += transition.toState
            }
        })
        // Idle -> Stopping -> Running -> Ready -> Done -> Blocked
        listOf(Status2.Pending, Status2.Pending, Status2.Active, Status2.Finished, Status2.Expired).forEach(hub::send)
        // Set before the broadcasts so the receiver sees the chosen location state when it handles
        // them.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(locationEnabled)

        LocationProvidersReceiver().register(app)
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        // The broadcast is sent a second time, yet each test expects only one transition after
        // Blocked.
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        // Advances the main looper clock 600 ms so any delayed handling of the broadcasts runs
        // before the phases are returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        return phases
    }

    @Test
    fun locationTurnedOnSendsTheBlockedMachineOnOnce() {
        val phases = blockedMachineAfterBroadcast(locationEnabled = true)

        // The fifth recorded phase confirms the setup events reached Blocked.
        assertEquals(Phase.Blocked, phases[4])
        assertEquals(listOf<Any>(Phase.Waiting), phases.drop(5))
    }

    @Test
    fun locationTurnedOffFinishesTheBlockedMachine() {
        val phases = blockedMachineAfterBroadcast(locationEnabled = false)

        assertEquals(listOf<Any>(Phase.Done), phases.drop(5))
    }
}
