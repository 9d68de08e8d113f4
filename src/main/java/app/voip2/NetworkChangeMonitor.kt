/*
 * Reports connectivity changes for cellular or Wi-Fi networks to a boolean callback. register and
 * unregister guard a flag so the system callback is added or removed once per cycle. onAvailable
 * reports true at once, while onLost waits 300 ms on the handler and then reports whether another
 * network is active.
 */
package app.voip2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler

class NetworkChangeMonitor(
    context: Context,
    private val handler: Handler,
    private val callback: (isConnected: Boolean) -> Unit,
) : ConnectivityManager.NetworkCallback() {

    private val networkRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .build()
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    private var registered = false

    /**
     * True only if an active network exists and differs from the lost one. For example, losing
     * Wi-Fi while cellular is active gives true, while losing the active network itself or having
     * none gives false.
     */
    private fun isOtherNetworkActive(network: Network): Boolean {
        val connectedNetwork = connectivityManager?.activeNetwork
        return connectedNetwork != null && network != connectedNetwork
    }

    private fun notifyCallbackDelayed(network: Network) {
        runCatching { callback.invoke(isOtherNetworkActive(network)) }
    }

    fun unregister() {
        if (registered) {
            registered = false
            connectivityManager?.unregisterNetworkCallback(this)
        }
    }

    fun register() {
        if (!registered) {
            connectivityManager?.registerNetworkCallback(networkRequest, this)
        }
        registered = true
    }

    override fun onAvailable(network: Network) {
        callback.invoke(true)
    }

    override fun onLost(network: Network) {
        handler.postDelayed({ notifyCallbackDelayed(network) }, 300)
    }

}
