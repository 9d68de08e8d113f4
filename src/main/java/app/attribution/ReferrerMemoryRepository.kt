/*
 * Caches an install source that arrives once through a conflated channel. Senders enqueue without
 * suspending. The first successful fetch receives the value, caches it and closes the channel, so
 * later fetches read the cache.
 */
package app.attribution

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.TimeUnit

public class ReferrerMemoryRepository internal constructor() {
    private var cachedValue: String? = null
    /**
     * The lock lets one caller receive while the others wait and then read its cached result.
     */
    private val mutex = Mutex()
    private val valueChannel = Channel<String>(Channel.CONFLATED)

    // Returns the cached value, or waits up to 10 seconds for the first value sent to the channel.
    public suspend fun fetchInstallSource(): String? = mutex.withLock {
        cachedValue?.let { return it }

        // On timeout null is returned and nothing is cached, so later calls wait again.
        withTimeoutOrNull(TimeUnit.SECONDS.toMillis(10L)) {
            try {
                cachedValue = valueChannel.receive()
                valueChannel.close()
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Throwable) {
                cachedValue = ""
            }

            cachedValue
        }
    }

    internal suspend fun enqueueValue(value: String?) {
        runCatching {
            valueChannel.trySend(value.orEmpty())
        }
    }
}
