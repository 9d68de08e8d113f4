/*
 * Builds a CacheInsertion from the destination's current content and the request's content, scale
 * and flags, then passes it to the destination's cached or direct apply method, depending on the
 * request's type. The nested factory decides which requests get this runner and which get the
 * default NONE strategy. A duration of zero or less is rejected, both by the factory and by the
 * runner.
 */
package app.cache

import app.request.CachedRequest
import app.request.DirectRequest
import app.request.RequestSource
import app.datasource.CacheLevel
import app.insertion.CacheInsertion
import app.errors.InvalidGroupTypeException

class CacheRequestRunner(
    private val store: Destination,
    private val request: RequestSource,
    private val durationMillis: Int,
    private val memoryOnly: Boolean
) : CacheStrategy {
    init {
        // require throws IllegalArgumentException, so a non-positive duration fails when the
        // runner is constructed, not later in run().
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun run() {
        val insertion = CacheInsertion(
            store.currentContent,
            request.content,
            request.origin.scale,
            durationMillis,
            request !is CachedRequest || !request.isPlaceholderCached,
            memoryOnly
        )
        // The insertion is built before this check, so any other RequestSource type throws
        // InvalidGroupTypeException only after that work is done.
        when (request) {
            is CachedRequest -> store.applyCached(insertion)
            is DirectRequest -> store.applyDirect(insertion)
            else -> throw InvalidGroupTypeException()
        }
    }

    class CacheStrategyFactory(
        private val durationMillis: Int = 100,
        private val memoryOnly: Boolean = false
    ) : CacheStrategy.Factory {

        init {
            // Checked here as well, so a bad duration fails when the factory is built, even if
            // every request it later sees is sent to NONE.
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        // Requests that are not cached, or were served from memory, fall back to the default factory.
        override fun create(destination: Destination, requestSource: RequestSource) =
            if (requestSource !is CachedRequest || requestSource.cacheLevel == CacheLevel.MEMORY_CACHE) {
                CacheStrategy.Factory.NONE.create(destination, requestSource)
            } else {
                CacheRequestRunner(destination, requestSource, durationMillis, memoryOnly)
            }

        override fun equals(other: Any?) = this === other || other is CacheStrategyFactory &&
                durationMillis == other.durationMillis && memoryOnly == other.memoryOnly

        /**
         * Equal factories share both fields, so they hash alike. For example, the defaults (100,
         * false) give 100*31 + 1237 = 4337, since false hashes to 1237 on the JVM.
         */
        override fun hashCode() =
            durationMillis * 31 + memoryOnly.hashCode()
    }

}
