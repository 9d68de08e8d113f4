/*
 * Listens for location provider changes and, after a short debounce, turns the current
 * location-enabled state into statuses for the app's TransitionHub. onReceive only schedules work
 * on the main looper; updateStateMachine reads LocationManager and takes the hub from the
 * application component, which must implement StateMachineProvider or the cast throws. Enabled
 * location sends Pending for Blocked and Active for Starting; disabled sends Finished for Blocked
 * and Active for Aborted.
 */
package app.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import app.di11.getComponent
import app.transition.Phase
import app.transition.Status2
import app.transition.TransitionHub

internal class LocationProvidersReceiver : BroadcastReceiver() {

    interface StateMachineProvider {
        val stateMachine: TransitionHub
    }

    private val handler = Handler(Looper.getMainLooper())
    private var registered = false

    override fun onReceive(context: Context, intent: Intent?) {

        // Dropping pending callbacks first means a burst of broadcasts within 500 ms ends in a
        // single update, run 500 ms after the last one.
        handler.removeCallbacksAndMessages(null)

        val receiverContext = context.applicationContext

        handler.postDelayed({ updateStateMachine(receiverContext, context) }, 500)
    }

    fun register(app: Context) {
        // The flag stops a second registration of the same receiver; it is never cleared, so
        // register has no effect after the first call.
        if (!registered) {
            registered = true
            ContextCompat.registerReceiver(app, this, providersChangedFilter, ContextCompat.RECEIVER_EXPORTED)
        }
    }

    companion object {
        private fun updateStateMachine(applicationContext: Context?, context: Context) {

            val locationManager = ContextCompat.getSystemService(applicationContext!!, LocationManager::class.java)
            val stateMachine = (context.getComponent() as StateMachineProvider).stateMachine

            when {
                locationManager?.isLocationEnabledCompat() == true -> {
                    stateMachine.sendIfIn(arrayOf(Phase.Blocked), Status2.Pending)
                    stateMachine.sendIfIn(arrayOf(Phase.Starting), Status2.Active)
                }
                else -> {
                    stateMachine.sendIfIn(arrayOf(Phase.Blocked), Status2.Finished)
                    stateMachine.sendIfIn(arrayOf(Phase.Aborted), Status2.Active)
                }
            }
        }

        private val providersChangedFilter by lazy { IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION) }
    }
}
