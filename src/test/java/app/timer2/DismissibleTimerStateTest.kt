package app.timer2

import app.usecase.ObserveIsAutoAssignTimerDismissible
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The auto-assign timer shows only while the driver hasn't dismissed it and the source doesn't
 * put it aside; restore (at session end) brings it back.
 */
class DismissibleTimerStateTest {

    @Test
    fun dismissHidesTimerUntilRestoredAndSourceHidesItToo() = runBlocking {
        val source = MutableStateFlow(false)
        val state = DismissibleTimerState(ObserveIsAutoAssignTimerDismissible { source })

        assertEquals(true, state.observeDismissible().first())
        state.dismiss()
        assertEquals(false, state.observeDismissible().first())
        state.restore()
        assertEquals(true, state.observeDismissible().first())
        source.value = true
        assertEquals(false, state.observeDismissible().first())
    }
}
