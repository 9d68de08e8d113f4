package app.state2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveDataHolderTest {

    @Test
    fun theCityChangeSignalReachesAnObserverThatWaitsAndIsNotKeptForOneThatComesLater() {
        val holder = HolderFactory.getInstance().get()
        val seen = mutableListOf<Any?>()

        // Nobody listens yet: nothing is emitted, so a later observer gets no stale signal.
        holder.clearPending()
        holder.liveData.observeForever { seen.add(it) }
        assertEquals(emptyList<Any?>(), seen)

        holder.clearPending()
        assertEquals(listOf<Any?>(Unit), seen)
    }
}
