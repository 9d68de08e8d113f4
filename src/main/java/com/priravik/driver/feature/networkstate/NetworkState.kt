/*
 * Three connection states, published by the monitor and shown by the widget.
 */
package com.priravik.driver.feature.networkstate

sealed class NetworkState {
    object Connected : NetworkState()
    object Disconnected : NetworkState()
    object ServerFault : NetworkState()
}
