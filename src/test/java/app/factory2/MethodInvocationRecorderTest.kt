package app.factory2

import app.cache2.CacheStore
import org.junit.Assert.assertEquals
import org.junit.Test

/** The calls that the settings and host jobs record reach the app-state sender's reader, until it clears them. */
class MethodInvocationRecorderTest {

    private val store = CacheStore()

    // Wired as the DI graph does: each factory call makes a new repository over the one CacheStore.
    private val repositories = ClientFactory.create { store }

    @Test
    fun recordedCallsAreReadInOrderAndClearedForEveryHolder() {
        val recorder = MapperFactory.create(repositories).get()
        val reader = CallerFactory.create(repositories).get()

        recorder.record("getDefaultSettings")
        recorder.record("connect", mapOf("host" to "h1", "port" to null))
        val read = reader.getInvocations()
        assertEquals(
            listOf(MethodInvoke("getDefaultSettings", emptyMap()), MethodInvoke("connect", mapOf("host" to "h1", "port" to null))),
            read,
        )

        // A later record leaves the list already handed out as it was.
        recorder.record("again")
        assertEquals(2, read.size)
        assertEquals(3, reader.getInvocations().size)

        HolderFactory.create(repositories).get().clear()
        assertEquals(emptyList<MethodInvoke>(), reader.getInvocations())
    }
}
