/*
 * Watches network state while the session is usable. Each connection starts a session fetch driven
 * by the local driver-state flag and passed to emitPeriodically with a five-minute period. The
 * notification status checker is refreshed on app foreground, on provider-change broadcasts and on
 * fresh connections. isRunning makes setup and teardown each happen once, and teardown reverses
 * every registration and cancels both jobs.
 */
package app.airplane

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.auth.session.Session
import app.local.DriverStateLocalRepository as DriverStateRepository
import app.flow.emitPeriodically
import app.settings4.SessionSyncer
import app.systemnotification.NotificationStatusChecker
import com.priravik.driver.feature.networkstate.NetworkState
import com.priravik.driver.feature.networkstate.NetworkStateMonitor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach

class NetworkStateHandler(
    private val scope: CoroutineScope,
    private val invalidateSystemNotification: SessionSyncer,
    private val systemNotificationManager: NotificationStatusChecker,
    private val networkStateSource: NetworkStateMonitor,
    private val stateRepository: DriverStateRepository,
) : StateHandler {

    /**
     * Holds the fetch loop started on the latest Connected event; it is replaced on each reconnect
     * and cancelled on disconnect or teardown.
     */
    private var timeoutJob: Job? = null
    private var stateJob: Job? = null

    private var isRunning = false

    /**
     * Last state seen by the collector, used to tell a fresh connection from a repeat; resetting
     * it on teardown makes the next Connected refresh status again.
     */
    private var networkState: NetworkState = NetworkState.Disconnected

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            systemNotificationManager.refreshStatus()
        }
    }

    private val networkStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            systemNotificationManager.refreshStatus()
        }
    }

    override suspend fun handleState(context: Context, state: Session) {
        when {
            state.isExpiredOrGuest() && isRunning -> {
                isRunning = false
                ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
                stateJob?.cancel()
                timeoutJob?.cancel()
                networkState = NetworkState.Disconnected
                context.unregisterReceiver(networkStateReceiver)
            }

            !state.isExpiredOrGuest() && !isRunning -> {
                isRunning = true
                ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
                stateJob = networkStateSource.flow.onEach { newState ->
                    if (newState == NetworkState.Connected) {
                        // Only a change into Connected refreshes status; Connected followed by
                        // Connected skips the refresh but still restarts the fetch loop.
                        if (networkState != NetworkState.Connected) {
                            systemNotificationManager.refreshStatus()
                        }
                        // Cancel the previous loop first so at most one fetch loop runs at a time.
                        timeoutJob?.cancel()
                        // mapLatest drops an in-flight fetch when the flag changes, and a fetch
                        // runs only when it is true; catch discards upstream failures instead of
                        // letting them propagate into scope.
                        timeoutJob = stateRepository.stateFlow.mapLatest { isActive ->
                            if (isActive) {
                                invalidateSystemNotification.fetchSession()
                            }
                        }.catch { }
                            .emitPeriodically(period = TimeUnit.MINUTES.toMillis(5))
                            .launchIn(scope)
                    } else {
                        timeoutJob?.cancel()
                    }
                    networkState = newState
                }.launchIn(scope)
                ContextCompat.registerReceiver(
                    context,
                    networkStateReceiver,
                    IntentFilter("android.location.PROVIDERS_CHANGED"),
                    ContextCompat.RECEIVER_EXPORTED
                )
            }

            else -> {}
        }
    }
}
