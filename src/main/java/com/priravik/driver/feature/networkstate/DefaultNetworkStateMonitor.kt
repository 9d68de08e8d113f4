/*
 * Keeps network state current by registering a default-network callback on start and unregistering
 * it on stop, on top of the base monitor's initial poll and delayed updates.
 */
package com.priravik.driver.feature.networkstate

import android.content.Context
import android.net.ConnectivityManager

internal class DefaultNetworkStateMonitor(context: Context) : NetworkStateMonitor(context) {
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * The base stop runs first, so pending delayed updates are dropped even if unregistering
     * throws.
     */
    override fun stop() {
        super.stop()
        runCatching {
            networkCallback?.let {
                connectivityManager?.unregisterNetworkCallback(it)
            }
            // Clearing the field makes a second stop do nothing.
            networkCallback = null
        }
    }

    override fun start() {
        super.start()
        runCatching {
            val callback = NetworkStateCallback(this)
            // If registration throws, the field stays null and stop skips unregistering.
            connectivityManager?.registerDefaultNetworkCallback(callback)
            networkCallback = callback
        }
    }
}
