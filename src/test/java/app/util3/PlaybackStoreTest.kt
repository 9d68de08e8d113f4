/*
 * Drives a PlaybackStore from start through pause, play and stop by watching its states flow,
 * waiting for a matching state with a five-second cap. Each test gets its own store, an anonymous
 * subclass built with the test instance. The tests mix waits for a state with fixed delays, either
 * to show that a state holds or to let the position move on.
 */
package app.util3

import app.util3.PlaybackStore.PlaybackState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The countdown behind the next-order offer: it runs from one position to another in 20 ms steps. */
class PlaybackStoreTest {
    private val store = object : PlaybackStore() {}

    /**
     * first suspends until a state matches; withTimeout throws a TimeoutCancellationException
     * after 5000 ms if none comes, so the test fails instead of hanging.
     */
    private suspend fun awaitState(match: (PlaybackState) -> Boolean) =
        withTimeout(5_000) { store.states.first(match) }

    @Test
    fun countdownRunsToItsEndAndFinishes() = runBlocking {
        store.start(from = 100, to = 0)

        assertTrue(awaitState { it is PlaybackState.Tick && it.current < 100 }.isRunning())
        assertEquals(PlaybackState.Finished(100, 0), awaitState { it is PlaybackState.Finished })
        assertTrue(store.isStopped())
    }

    @Test
    fun pauseHoldsThePositionAndPlayGoesOnFromIt() = runBlocking {
        store.start(from = 0, to = 100_000)
        awaitState { it is PlaybackState.Tick && it.current >= 200 }

        store.pause()
        val paused = awaitState { it is PlaybackState.Paused } as PlaybackState.Paused
        // 100 ms spans several 20 ms steps, so if the value still equals the paused state
        // afterwards, no tick has moved it.
        delay(100)
        assertEquals(paused, store.states.value)

        store.play()
        awaitState { it is PlaybackState.Tick }
        // Lets a few steps pass after resuming, so the position can be compared with where the
        // pause left it; it must not be lower.
        delay(60)
        val resumed = store.states.value as PlaybackState.Tick
        assertTrue("${resumed.current} after ${paused.current}", resumed.current >= paused.current)
        store.stop()
        assertEquals(PlaybackState.Idle, awaitState { it == PlaybackState.Idle })
    }

    @Test
    fun aCountdownWithNoTimeLeftFinishesAtOnce() = runBlocking {
        store.start(from = 0, to = 0)

        assertEquals(PlaybackState.Finished(0, 0), awaitState { it is PlaybackState.Finished })
    }

    @Test
    fun aStartOutsideItsRangeIsIgnored() = runBlocking {
        // current 150 lies outside 0..100, so the store must still be Idle after 100 ms.
        store.start(from = 0, to = 100, current = 150)
        delay(100)
        assertEquals(PlaybackState.Idle, store.states.value)
    }
}
