/*
 * Publishes connection state as a flow that emits nothing until the first state is set. Each
 * setState cancels any pending update; Connected applies at once and other states apply after two
 * seconds on the main thread. updateState then drops repeats and holds back a server fault that
 * follows a disconnect. Subclasses call start to poll once and stop to cancel pending updates.
 */
package com.priravik.driver.feature.networkstate

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import java.util.concurrent.TimeUnit

abstract class NetworkStateMonitor(context: Context) {

    protected val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)

    private val stateFlow = MutableStateFlow<NetworkState?>(null)

    /**
     * Last state requested, which may differ from the published value when a server fault was held
     * back.
     */
    private var currentState: NetworkState? = null
    private val handler = Handler(Looper.getMainLooper())

    val flow = stateFlow.asStateFlow().filterNotNull()

    private fun computeState(networkManager: ConnectivityManager?): NetworkState {
        return if (networkManager?.activeNetworkInfo?.isConnected == true) {
            NetworkState.Connected
        } else {
            NetworkState.Disconnected
        }
    }

    // A server fault is not published while the network is known to be disconnected
    private fun updateState(newState: NetworkState) {
        // A repeat, such as a second ServerFault, changes nothing.
        if (newState == currentState) {
            return
        }

        when {
            newState == NetworkState.ServerFault && currentState != NetworkState.Disconnected -> {
                stateFlow.value = NetworkState.ServerFault
            }
            newState != NetworkState.ServerFault -> {
                stateFlow.value = newState
            }
            else -> {
                // ignore
            }
        }

        // Recorded even when ignored. Example: after Disconnected, a ServerFault is not published,
        // but a later Disconnected is no longer a repeat and applies.
        currentState = newState
    }

    open fun stop() {
        handler.removeCallbacksAndMessages(null)
    }

    open fun start() {
        refresh()
    }

    protected fun refresh() {
        setState(computeState(connectivityManager))
    }

    // A connection is applied at once, any other state only after a short delay
    fun setState(state: NetworkState) {
        // A newer state replaces any that hasn't applied yet. Example: Disconnected then Connected
        // within a second means Disconnected never publishes.
        handler.removeCallbacksAndMessages(null)

        if (state == NetworkState.Connected) {
            updateState(state)
        } else {
            handler.postDelayed({ updateState(state) }, TimeUnit.SECONDS.toMillis(2))
        }
    }

    companion object {
        fun create(context: Context): NetworkStateMonitor = DefaultNetworkStateMonitor(context)
    }
}
