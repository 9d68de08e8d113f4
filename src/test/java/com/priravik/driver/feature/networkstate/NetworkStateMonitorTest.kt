/*
 * Checks how NetworkStateMonitor delays what it publishes, advancing the main looper's clock in
 * place of real time. setState takes the raw state, flow.first() reads what is currently
 * published, and pause moves the clock forward. Each test gets a new monitor, because JUnit
 * creates a new instance of the class for every test.
 */
package com.priravik.driver.feature.networkstate

import android.os.Looper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The network badge rules: a connection shows at once, a loss or server fault only after a pause. */
@RunWith(RobolectricTestRunner::class)
class NetworkStateMonitorTest {

    private val monitor = NetworkStateMonitor.create(RuntimeEnvironment.getApplication())

    /**
     * Blocks until the flow gives its current value.
     */
    private fun published() = runBlocking { monitor.flow.first() }

    /**
     * Runs the looper tasks that fall due within the given seconds, so delayed posts fire without
     * real waiting.
     */
    private fun pause(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun connectionIsPublishedAtOnceAndALossOnlyAfterTwoSeconds() {
        monitor.setState(NetworkState.Connected)
        assertEquals(NetworkState.Connected, published())

        monitor.setState(NetworkState.Disconnected)
        pause(1)
        // One second after the loss, the old Connected state is still published.
        assertEquals(NetworkState.Connected, published())
        pause(1)
        assertEquals(NetworkState.Disconnected, published())
    }

    @Test
    fun aReconnectWithinThePauseDropsThePendingLoss() {
        monitor.setState(NetworkState.Connected)
        monitor.setState(NetworkState.Disconnected)
        pause(1)
        monitor.setState(NetworkState.Connected)
        // Five seconds later, the loss posted before the reconnect has not been published.
        pause(5)

        assertEquals(NetworkState.Connected, published())
    }

    @Test
    fun serverFaultIsNotShownWhileDisconnected() {
        monitor.setState(NetworkState.Disconnected)
        pause(2)
        // After two seconds the loss is published, and the server fault that follows is not.
        monitor.setState(NetworkState.ServerFault)
        pause(2)
        assertEquals(NetworkState.Disconnected, published())

        monitor.setState(NetworkState.Connected)
        // Once connected, the fault shows after the two-second pause.
        monitor.setState(NetworkState.ServerFault)
        pause(2)
        assertEquals(NetworkState.ServerFault, published())
    }
}
