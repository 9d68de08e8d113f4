/*
 * Turns system network events into monitor states, reporting only the loss of the network that
 * last became available.
 */
package com.priravik.driver.feature.networkstate

import android.net.ConnectivityManager
import android.net.Network
import weakref.weakRef

internal class NetworkStateCallback(source: NetworkStateMonitor) : ConnectivityManager.NetworkCallback() {

    /**
     * Held weakly so the registered callback doesn't keep the monitor alive; once it is gone,
     * events are dropped.
     */
    private val monitorRef = source.weakRef()

    /**
     * Id of the last network that became available, or null if it couldn't be read.
     */
    private var networkId: Int? = null

    // Reads the hidden netId so a lost network can be matched with the one that became available
    private fun getNetId(network: Network?): Int? {
        if (network == null) return null
        return runCatching {
            val field = network::class.java.getDeclaredField("netId")
            field.isAccessible = true
            field.get(network) as? Int
        }.getOrNull()
    }

    override fun onAvailable(network: Network) {
        networkId = getNetId(network)
        (monitorRef.get() as? NetworkStateMonitor)?.setState(NetworkState.Connected)
    }

    override fun onLost(network: Network) {
        // Example: A (netId 100) becomes available, then B (101); losing A compares 100 with 101
        // and is ignored. If neither id can be read, both are null and every loss matches.
        if (networkId == getNetId(network))
            (monitorRef.get() as? NetworkStateMonitor)?.setState(NetworkState.Disconnected)
    }
}
